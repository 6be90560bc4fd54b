/*
 * Connects an IPTVMainActivity.PlaylistFragment to its inflated layout: the constructor finds the
 * list and the purchasable text view, both required in the source view, stores them in the
 * fragment's fields, and routes debounced clicks on the text view to startProActivity. unbind
 * clears all of it, and the nulled target makes any later call return at once.
 */
package org.videolan.vlc.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import otiz.ip.tv.R;

public class IPTVMainActivity$PlaylistFragment_ViewBinding<T extends IPTVMainActivity.PlaylistFragment> implements Unbinder {
  protected T target;

  private View purchasableItemView;

  @UiThread
  public IPTVMainActivity$PlaylistFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.purchasable_item, "field 'purchasableItem' and method 'startProActivity'");
    target.purchasableItem = Utils.castView(view, R.id.purchasable_item, "field 'purchasableItem'", TextView.class);
    purchasableItemView = view;
    purchasableItemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startProActivity(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.listView = null;
    target.purchasableItem = null;
    // Clearing the listener drops the anonymous class, which holds the fragment.
    purchasableItemView.setOnClickListener(null);
    purchasableItemView = null;
    this.target = null;
  }
}
