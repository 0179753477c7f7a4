/*
 * Holds one string LiveData, filled with fixed text at construction and exposed only as read-only
 * LiveData.
 */
package com.dratevel.Fm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TabViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public TabViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
