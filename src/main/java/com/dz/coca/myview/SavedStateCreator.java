package com.dz.coca.myview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds AutoScrollTextView.SavedState objects bound to the same owning
 * view as the state it was made with.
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
        // The byte argument only selects the package-visible constructor.
        return new AutoScrollTextView.SavedState(state.owner, parcel, (byte)0);
    }

    public final Object[] newArray(int i)
    {
        return new AutoScrollTextView.SavedState[i];
    }
}
