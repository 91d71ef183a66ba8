// Stands for Android data binding's runtime (android.databinding): the base of the generated binding classes. A
// changed variable is bound on the next frame, or at once by executePendingBindings().
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View mRoot;
    private boolean mPendingRebind;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            executePendingBindings();
        }
    };

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    protected void requestRebind() {
        if (!mPendingRebind) {
            mPendingRebind = true;
            mRoot.post(mRebindRunnable);
        }
    }

    public void executePendingBindings() {
        mPendingRebind = false;
        mRoot.removeCallbacks(mRebindRunnable);
        executeBindings();
    }
}
