/*
 * Fills the seven view fields of ManualSignatureActivity from their layout ids, and sets them back
 * to null on unbind. bind only creates an InnerUnbinder. That unbinder's constructor does every
 * lookup at once and keeps the target so that unbind can clear the same fields later.
 */
package com.daldavia.signaturecreator.activities;

import android.support.design.widget.FloatingActionButton;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldavia.signaturecreator.R;
import com.flask.colorpicker.ColorPickerView;
import com.google.android.gms.ads.AdView;
import com.williamww.silkysignature.views.SignaturePad;

public class ManualSignatureActivity$$ViewBinder<T extends ManualSignatureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ManualSignatureActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: findRequiredViewAsType fails if the id is missing from source or
     * the view is not of the given class. The quoted field name is used in that failure's message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.parentView = finder.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
      target.signaturePad = finder.findRequiredViewAsType(source, R.id.drawing_view, "field 'signaturePad'", SignaturePad.class);
      target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
      target.mBrushPanel = finder.findRequiredViewAsType(source, R.id.brush_panel, "field 'mBrushPanel'", ViewGroup.class);
      target.colorPickerView = finder.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
      target.floatingActionButton = finder.findRequiredViewAsType(source, R.id.floatingButton, "field 'floatingActionButton'", FloatingActionButton.class);
      target.rlPickerParent = finder.findRequiredViewAsType(source, R.id.rlPickerParent, "field 'rlPickerParent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws, so each unbinder can be cleared
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.parentView = null;
      target.signaturePad = null;
      target.mAdView = null;
      target.mBrushPanel = null;
      target.colorPickerView = null;
      target.floatingActionButton = null;
      target.rlPickerParent = null;

      // Dropping the reference means this unbinder no longer keeps the activity reachable.
      this.target = null;
    }
  }
}
