/*
 * ViewModel whose only state is a private string LiveData, set to a fixed placeholder text when
 * constructed.
 */
package com.tms.tmsAndroid.ui.user;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class UserViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public UserViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is notifications fragment");
    }

}
