/*
 * Connects TravelSecurityActivity's recyclerview field to the R.id.recyclerview view found under a
 * source view, which is the window's decor view when only the activity is given, and clears that
 * field on unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TravelSecurityActivity_ViewBinding implements Unbinder {
	private TravelSecurityActivity target;

	public TravelSecurityActivity_ViewBinding(TravelSecurityActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public TravelSecurityActivity_ViewBinding(TravelSecurityActivity target, View source) {
		this.target = target;

		target.recyclerview = Utils
			.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		TravelSecurityActivity target = this.target;
		// A second unbind throws, because the first call sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerview = null;
	}
}
