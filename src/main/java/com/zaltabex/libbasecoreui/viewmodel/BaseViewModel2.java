package com.zaltabex.libbasecoreui.viewmodel;

import androidx.lifecycle.ViewModel;

/** The view model the base pages are built with. */
public class BaseViewModel2 extends ViewModel {
}
