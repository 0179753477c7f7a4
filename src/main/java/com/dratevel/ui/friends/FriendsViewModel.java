/*
 * Empty ViewModel with no state or behaviour of its own.
 */
package com.dratevel.ui.friends;

import androidx.lifecycle.ViewModel;

public class FriendsViewModel extends ViewModel {

}
