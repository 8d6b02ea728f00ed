package com.dz.coca.myview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds AutoScrollTextView.SavedState objects from a parcel. It is the
 * static CREATOR the parcel protocol requires, so no owning view is known and the rebuilt state has
 * none.
 */
final class SavedStateCreator
    implements Parcelable.Creator {

    final AutoScrollTextView.SavedState state;

    SavedStateCreator(AutoScrollTextView.SavedState savedstate)
    {
        super();
        state = savedstate;
    }

    public final Object createFromParcel(Parcel parcel)
    {
        return new AutoScrollTextView.SavedState(null, parcel);
    }

    public final Object[] newArray(int i)
    {
        return new AutoScrollTextView.SavedState[i];
    }
}
