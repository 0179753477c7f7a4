package com.dratevel.ui.user;

import androidx.lifecycle.ViewModel;

/**
 * Empty view model with no state or logic.
 */
public class UserViewModel extends ViewModel {

}
