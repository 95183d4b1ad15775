/*
 * ViewModel holding a single MutableLiveData string, which the constructor sets to a fixed text;
 * it stores nothing else.
 */
package com.tms.tmsAndroid.ui.purchased;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PurchasedViewModel extends ViewModel {

    private MutableLiveData<String> textLiveData;

    public PurchasedViewModel() {
        textLiveData = new MutableLiveData<>();
        textLiveData.setValue("This is home fragment");
    }
}
