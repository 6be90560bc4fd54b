/*
 * Builds the ProActivity's floating action button and toolbar fields from the given root view when
 * constructed, and clears them again on unbind. The target is held only so that unbind can reach
 * it.
 */
package org.videolan.vlc.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import otiz.ip.tv.R;

public class ProActivity_ViewBinding<T extends ProActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and returns without touching anything.
    if (target == null) {
      return;
    }
    target.floatingActionButton = null;
    target.toolbar = null;
    this.target = null;
  }
}
