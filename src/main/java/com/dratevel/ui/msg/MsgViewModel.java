/*
 * Empty ViewModel with no state or behaviour of its own.
 */
package com.dratevel.ui.msg;

import androidx.lifecycle.ViewModel;

public class MsgViewModel extends ViewModel {

}
