/*
 * Wires click handling for eight menu rows of a SettingFragment layout and later detaches it. bind
 * hands all the work to InnerUnbinder, whose constructor looks up each row in source, keeps it in
 * a field and routes its clicks to one handler method on the target fragment. unbind then walks
 * the same eight fields, removes each listener and drops the references. The constructor must run
 * before unbind, and unbind can succeed only once because a cleared target makes any later call
 * throw.
 */
package com.solnofen.opa.view.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ViewBinder<T> {
    /**
     * Lookups and listener setup all happen inside the InnerUnbinder constructor, so the returned
     * object is already bound and is the only handle for undoing it.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SettingFragment> implements Unbinder {
        /**
         * Non-null while bindings are live; unbind sets it to null, and that null is what its
         * guard checks to reject a second call.
         */
        protected T target;

        /**
         * Each of the eight view fields holds one row found in the constructor, kept only so
         * unbind can reach the same view again to remove its listener.
         */
        private View view2131755441;

        private View view2131755443;

        private View view2131755445;

        private View view2131755442;

        private View view2131755446;

        private View view2131755447;

        private View view2131755448;

        private View view2131755449;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView throws rather than returning null when the id is not in source, and
            // the quoted method name goes into that error, so a missing row fails here at bind
            // time.
            view = finder.findRequiredView(source, R.id.rl_edit_category, "method 'onEditCategoryMenuClicked'");
            view2131755441 = view;
            // DebouncingOnClickListener drops clicks that arrive before its re-enable post has
            // run, so a fast double tap calls the handler once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    // Calls through the final constructor parameter, not the field, so the
                    // listener does not depend on the field being set; unbind removes the listener
                    // instead.
                    target.onEditCategoryMenuClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.rl_edit_password, "method 'onEditPasswordMenuClicked'");
            view2131755443 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onEditPasswordMenuClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.rl_about, "method 'onAboutMenuClicked'");
            view2131755445 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onAboutMenuClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.rl_edit_province, "method 'onEditProvinceClicked'");
            view2131755442 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onEditProvinceClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.rl_disclaimer, "method 'onDisclaimerMenuClicked'");
            view2131755446 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onDisclaimerMenuClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.rl_tos, "method 'onTosMenuClicked'");
            view2131755447 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onTosMenuClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.rl_logout, "method 'onLogoutMenuClicked'");
            view2131755448 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onLogoutMenuClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.rl_deactivate, "method 'onDeactivateAccountMenuClicked'");
            view2131755449 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onDeactivateAccountMenuClicked();
                }
            });
        }

        @Override public void unbind() {
            // A second unbind fails loudly here instead of calling setOnClickListener on view
            // fields that are already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Removing the listener breaks the link from the view to the anonymous listener, which
            // holds the target fragment.
            view2131755441.setOnClickListener(null);
            view2131755441 = null;
            view2131755443.setOnClickListener(null);
            view2131755443 = null;
            view2131755445.setOnClickListener(null);
            view2131755445 = null;
            view2131755442.setOnClickListener(null);
            view2131755442 = null;
            view2131755446.setOnClickListener(null);
            view2131755446 = null;
            view2131755447.setOnClickListener(null);
            view2131755447 = null;
            view2131755448.setOnClickListener(null);
            view2131755448 = null;
            view2131755449.setOnClickListener(null);
            view2131755449 = null;

            // Cleared last, so the guard at the top only trips once every listener has been
            // removed.
            target = null;
        }
    }
}
