/*
 * First-access walkthrough: one text page per entry of the tutorial_pages array, moved on by a
 * single button. The button goes forward page by page and on the last page finishes the tutorial.
 * Finishing saves a preference flag, opens the next screen chosen by the TAG extra, passes that
 * extra on and closes this activity.
 */
package com.Zaltalin.TgApp.V2.Tutorials.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Login.Activity.LoginTg;
import com.Zaltalin.TgApp.V2.Main.Activity.MainActivity;

/**
 * The first-access tutorial pages. Finishing them records FIRTS_ACCESS and opens the login or, after a
 * login (extra TAG), the main screen.
 */
public class ContainerTutorials extends AppCompatActivity {

    private ViewPager pager;
    private String[] pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_tutorials);
        // The page count and texts both come from this array, so adding an entry adds a page with
        // no code change.
        pages = getResources().getStringArray(R.array.tutorial_pages);
        pager = findViewById(R.id.pager_tutorials);
        final Button next = findViewById(R.id.btn_tutorial_next);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so the view is its own key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a centred white TextView built in code, added to the pager and
                // removed again in destroyItem.
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setTextColor(0xFFFFFFFF);
                page.setText(pages[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires only when the page changes, not for the first page shown, so the first
                // label comes from the layout. On the last page the button reads as start.
                next.setText(position == pages.length - 1 ? R.string.txt_tutorial_start : R.string.txt_tutorial_next);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the last page a tap moves forward; on the last page the same tap
                // finishes. With a single page the first tap finishes at once.
                if (pager.getCurrentItem() < pages.length - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else {
                    finishTutorials();
                }
            }
        });
    }

    private void finishTutorials() {
        // commit writes synchronously, so the flag is stored before the next screen starts.
        getSharedPreferences("FIRTS_ACCESS", Context.MODE_PRIVATE).edit().putBoolean("FIRTS_ACCESS", true).commit();
        String tag = getIntent().getStringExtra("TAG");
        // No TAG means the user has not logged in yet and goes to the login; any TAG goes to the
        // main screen and is passed on as TIPO_ACCESO.
        Intent intent = new Intent(this, tag == null ? LoginTg.class : MainActivity.class);
        if (tag != null) {
            intent.putExtra("TIPO_ACCESO", tag);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        // Closing here takes the tutorial off the back stack.
        finish();
    }
}
