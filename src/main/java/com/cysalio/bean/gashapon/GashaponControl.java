/*
 * A ViewModel with one LiveData flag that screens observe to enable or disable room controls;
 * until something sets it, it holds no value.
 */
package com.cysalio.bean.gashapon;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Whether the room's controls are enabled.
 */
public class GashaponControl extends ViewModel {
    private final MutableLiveData<Boolean> data = new MutableLiveData<>();

    public MutableLiveData<Boolean> getData() {
        return data;
    }
}
