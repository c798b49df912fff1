package com.cysalio.orders;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.cysalio.module.myinfo.RecipientAddressAcitivty;
import com.leyi.egggame.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 收货地址: add, edit, make default and delete, each kept by the server. */
public class AddressTest extends Screens {

    private static boolean isDefault(View row) {
        ImageView icon = row.findViewById(R.id.rcyc_address_moren_img);
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.mz;
    }

    private static void type(AlertDialog form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        login();
        RecipientAddressAcitivty a = launch(RecipientAddressAcitivty.class);
        waitFor(() -> row(a, "李四") != null);
        assertTrue(isDefault(row(a, "张三")) && !isDefault(row(a, "李四")));

        tap(a.findViewById(R.id.address_add));
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(form.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        type(form, R.id.address_form_name, "王五");
        type(form, R.id.address_form_phone, "13700137000");
        type(form, R.id.address_form_province, "浙江省");
        type(form, R.id.address_form_city, "杭州市");
        type(form, R.id.address_form_area, "西湖区");
        type(form, R.id.address_form_addr, "文三路3号");
        tap(form.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> row(a, "王五") != null);
        assertTrue(shows(a, "浙江省杭州市西湖区文三路3号"));

        tap(row(a, "王五").findViewById(R.id.rcyc_address_edit));
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        type(edit, R.id.address_form_addr, "文一路8号");
        tap(edit.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> text(a, "浙江省杭州市西湖区文一路8号") != null);

        tap(row(a, "王五").findViewById(R.id.rcyc_address_moren_img));
        waitFor(() -> isDefault(row(a, "王五")));
        assertFalse(isDefault(row(a, "张三")));

        tap(row(a, "张三").findViewById(R.id.rcyc_address_delet));
        waitFor(() -> row(a, "张三") == null);

        RecipientAddressAcitivty again = launch(RecipientAddressAcitivty.class);
        waitFor(() -> row(again, "王五") != null);
        assertTrue(isDefault(row(again, "王五")) && row(again, "李四") != null);
        assertNull(row(again, "张三"));
    }
}
