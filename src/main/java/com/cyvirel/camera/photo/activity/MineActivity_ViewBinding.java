/*
 * Generated view binding for MineActivity: it finds the top bar, then looks up each of the four
 * clickable rows, keeps it in a field and attaches a debouncing listener that passes the click to
 * viewClick. The fields exist so unbind can detach every listener and drop the view references.
 * unbind also clears the activity's top bar and throws when called a second time.
 */
package com.cyvirel.camera.photo.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvirel.camera.photo.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  private View view7f0800b9;

  private View view7f08015f;

  private View view7f0800fb;

  private View view7f0800fa;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    // One local is reused for each lookup; the field assignment after each lookup keeps that view
    // for unbind.
    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
    view7f0800b9 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
    view7f08015f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
    view7f0800fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAbout, "method 'viewClick'");
    view7f0800fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a later unbind call fails the check above.
    this.target = null;

    target.topBar = null;

    // Each listener is removed before its field is nulled, so the views no longer hold a reference
    // to the activity.
    view7f0800b9.setOnClickListener(null);
    view7f0800b9 = null;
    view7f08015f.setOnClickListener(null);
    view7f08015f = null;
    view7f0800fb.setOnClickListener(null);
    view7f0800fb = null;
    view7f0800fa.setOnClickListener(null);
    view7f0800fa = null;
  }
}
