package com.Zaltalin.TgApp.V2.Common.CommonFuctions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Zaltalin.TgApp.Funciones.Funciones;

/**
 * Gives whole screens the app's font.
 */
public class FontFunctions {

    public static FontChangeCrawler getDefaultFontChangeCrawler(Context context) {
        return new FontChangeCrawler(context);
    }

    /** Walks a view tree and sets the app's font (Funciones.setFont) on every text in it. */
    public static class FontChangeCrawler {
        private final Context context;

        FontChangeCrawler(Context context) {
            this.context = context;
        }

        public void replaceFonts(View view) {
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    replaceFonts(((ViewGroup) view).getChildAt(i));
            } else if (view instanceof TextView) {
                Funciones.setFont(context, (TextView) view);
            }
        }
    }
}
