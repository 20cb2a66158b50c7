/*
 * Hosts the forum login and registration screens as a stack of fragments inside one content frame.
 * Creation reads the prefetched account info and the register flags from the launching intent,
 * then pushes either the required-field registration fragment or the login fragment. The back key
 * and the toolbar home button both pop the stack, and the activity finishes once the last fragment
 * is popped. Loader callbacks drive a spinner dialog: onLoadComplete shows it and onLoadStart
 * dismisses it.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.activity.forum.ForumLoader;
import com.syledor.tapatalkpro.ui.base.BaseFragment;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.Stack;

public class ForumLoginActivity extends BaseActivity2 implements ForumLoader{
    /**
     * Created lazily by onLoadComplete and reused on later calls.
     */
    private ProgressDialog progressDialog;
    private boolean shouldRegister;
    private boolean shouldSsoRegister;
    private PrefetchAccountInfo accountInfo ;
    /**
     * Holds the fragments pushed so far, newest on top; goBack and onActivityResult work on its
     * top.
     */
    private Stack<BaseFragment> fragmentStack = new Stack<BaseFragment>();
    @Override
    public final void onLoadStart() {
        try {
            // Dismisses only when a dialog exists and is showing; any exception from the dialog is
            // ignored.
            if(progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {}
    }
    /**
     * Pushes before showing, so the stack top is the fragment being shown.
     */
    public final void pushFragment( BaseFragment fragment) {
        fragmentStack.push(fragment);
        showFragment(fragment);
    }
    @Override
    public final void onLoadComplete(String... error) {
        try {
            if(progressDialog == null) {
                progressDialog = new ProgressDialog(ForumLoginActivity.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage(getString(R.string.connecting_to_server));
                progressDialog.setIndeterminate(true);
            }
            if (!progressDialog.isShowing()) {
                // A finishing activity skips showing the dialog.
                if (this.isFinishing()) {
                    return;
                }
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        } catch (Exception e) {}
    }
    @Override
    public void finish() {
        super.finish();
        try {
            // Runs after super.finish() so the slide-out animation replaces the default exit
            // transition.
            overridePendingTransition(R.anim.activity_not_move, R.anim.activity_right_out);
        } catch (Exception e) {}
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the fragment at the top of the stack.
        if (fragmentStack.peek() != null) {
            fragmentStack.peek().onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so views inflated afterwards use it.
        ThemeColorUtils.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        setToolbar(findViewById(R.id.toolbar));
        accountInfo = (PrefetchAccountInfo) getIntent().getSerializableExtra("account_info");
        shouldRegister = getIntent().getBooleanExtra("should_register", false);
        shouldSsoRegister = getIntent().getBooleanExtra("forum_login_should_sso_register", false);
        // With should_register set, registration opens first, otherwise login; both get the same
        // account info and forum.
        pushFragment(shouldRegister ? RequiredFieldRegisterFragment.newInstance(accountInfo, this.tapatalkForum, shouldSsoRegister) : ForumLoginFragment.newInstance(this.tapatalkForum, accountInfo));
    }
    private void goBack() {
        try{
            KeyboardUtils.hideSoftKeyboard(this,this.getWindow().getDecorView());
        }catch (Exception e){}
        // With two or more fragments the top one is removed and the one below is shown again;
        // otherwise the stack is cleared and the activity finishes.
        if(fragmentStack.size() > 1) {
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragmentStack.pop());
            fragmentTransaction.commitAllowingStateLoss();
            showFragment(fragmentStack.peek());
        }else{
            fragmentStack.clear();
            finish();
        }
    }
    private void showFragment(BaseFragment fragment) {
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.pop_in, R.anim.pop_out);
        Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The class's simple name is the tag, so if a fragment of that class was already added, it
        // is shown again and the new instance is not added.
        String fragmentData = fragment.getClass().getSimpleName();
        if (topFragment != null) {
            // If the visible fragment already has this class, nothing is hidden or added; only the
            // commit runs.
            if (!topFragment.getClass().getSimpleName().equals(fragmentData)) {
                fragmentTransaction.hide(topFragment);
                Fragment willShowFragment = this.getSupportFragmentManager().findFragmentByTag(fragmentData);
                if (willShowFragment != null) {
                    fragmentTransaction.show(willShowFragment);
                } else {
                    fragmentTransaction.add(R.id.content_frame, fragment, fragmentData);
                }
            }
        } else {
            fragmentTransaction.add(R.id.content_frame, fragment, fragmentData);
        }
        fragmentTransaction.commitAllowingStateLoss();
        invalidateOptionsMenu();
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back calls goBack on key release; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return false;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
