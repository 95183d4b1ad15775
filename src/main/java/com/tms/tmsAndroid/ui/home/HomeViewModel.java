/*
 * An empty ViewModel with no state or methods of its own.
 */
package com.tms.tmsAndroid.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
