package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import ange.apps.origami.godzilla.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlays {

	public static final int[] themeAttrs = new int[] {
			android.R.attr.theme, 
			R.attr.theme
	};

	public static final int[] overlayAttrs = new int[] {
			R.attr.materialThemeOverlay
	};

	/**
	 * finds the overlay theme id from the given attribute set
	 * and wraps the given context
	 * 
	 * @param context Context to wrap
	 * @param attrs AttributeSet to search
	 * @param defStyleAttr default style attribute
	 * @param defStyleRes default style resource id
	 * @return new wrapped context to use in the view
	 *         or the same context if no modification needed
	 */
	public static Context wrap(Context context, 
			AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		
		final TypedArray array = context.obtainStyledAttributes(
				attrs, overlayAttrs, defStyleAttr, defStyleRes
		);
		
		final int overlayThemeId = array.getResourceId(0, 0);
		array.recycle();
		
		// A context already wrapped with this same overlay is returned as is, so repeated wrapping
		// does not stack identical overlays.
		final boolean isAlreadyWrapped = context instanceof ContextThemeWrapper
				&& ((ContextThemeWrapper) context).getThemeResId() == overlayThemeId;
		
		if (overlayThemeId != 0 && !isAlreadyWrapped) {
			final ContextThemeWrapper newContext = new ContextThemeWrapper(context, overlayThemeId);
			
			final TypedArray ta = context.obtainStyledAttributes(
					attrs, themeAttrs
			);
			final int theme = ta.getResourceId(0, 0);
			final int appTheme = ta.getResourceId(1, 0);
			ta.recycle();
			
			// android:theme wins over the app theme attribute; it is applied after the overlay
			// with force on, so its values override the overlay's.
			final int themeToApply = theme != 0 ? theme : appTheme;
			if (themeToApply != 0)
				newContext.getTheme().applyStyle(themeToApply, true);
			
			return newContext;
		}
		return context;
	}

}
