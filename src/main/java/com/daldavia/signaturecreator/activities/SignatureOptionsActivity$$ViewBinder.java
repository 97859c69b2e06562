/*
 * Binds the signature options screen's views to their fields and clears them again. bind creates
 * an InnerUnbinder, and its constructor looks up each of the ten views by id in source and assigns
 * it to the matching field of the activity. The returned Unbinder's unbind sets those same fields
 * back to null and drops its reference to the activity. It can therefore be used once; a second
 * unbind call fails.
 */
package com.daldavia.signaturecreator.activities;

import android.support.design.widget.FloatingActionButton;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daldavia.signaturecreator.R;
import com.flask.colorpicker.ColorPickerView;
import com.google.android.gms.ads.AdView;

public class SignatureOptionsActivity$$ViewBinder<T extends SignatureOptionsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SignatureOptionsActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup searches source by id. The string only names the field in the failure message.
     * findRequiredViewAsType throws when a view is missing or has another class, so the layout
     * must contain all ten ids.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.textViewSingle = finder.findRequiredViewAsType(source, R.id.textViewSingle, "field 'textViewSingle'", TextView.class);
      target.mBrushPanel = finder.findRequiredViewAsType(source, R.id.brush_panel, "field 'mBrushPanel'", ViewGroup.class);
      target.mBrushStroke = finder.findRequiredViewAsType(source, R.id.brush_stroke, "field 'mBrushStroke'", SeekBar.class);
      target.txtSizeInfo = finder.findRequiredViewAsType(source, R.id.txtSizeInfo, "field 'txtSizeInfo'", TextView.class);
      target.colorPickerView = finder.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
      target.floatingActionButton = finder.findRequiredViewAsType(source, R.id.floatingButton, "field 'floatingActionButton'", FloatingActionButton.class);
      target.rlPickerParent = finder.findRequiredViewAsType(source, R.id.rlPickerParent, "field 'rlPickerParent'", RelativeLayout.class);
      target.parentView = finder.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
      target.signatureParent = finder.findRequiredViewAsType(source, R.id.signatureParent, "field 'signatureParent'", RelativeLayout.class);
      target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared last, so a second unbind call fails here instead of setting the fields
      // to null twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textViewSingle = null;
      target.mBrushPanel = null;
      target.mBrushStroke = null;
      target.txtSizeInfo = null;
      target.colorPickerView = null;
      target.floatingActionButton = null;
      target.rlPickerParent = null;
      target.parentView = null;
      target.signatureParent = null;
      target.mAdView = null;

      this.target = null;
    }
  }
}
