/*
 * Drives RecipientAddressAcitivty through adding, editing, making default and deleting, checking
 * each step both on screen and against the server. Addresses are entered in a form dialog. Its
 * region is chosen through a chain of list dialogs, one per level from province down to town, each
 * answered by pick(). serverAddresses() fetches the raw list with the logged-in sid. A second
 * launch at the end confirms that the final state comes from the server rather than from the first
 * screen.
 */
package com.cysalio.orders;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.cysalio.module.base.App;
import com.cysalio.module.myinfo.RecipientAddressAcitivty;
import com.leyi.egggame.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 收货地址: add, edit, make default and delete, each kept by the server. */
public class AddressTest extends Screens {

    private static boolean isDefault(View row) {
        ImageView icon = row.findViewById(R.id.rcyc_address_moren_img);
        // The default mark is recognised by the drawable resource the row's icon was created from,
        // read through Robolectric's shadow, not by any text.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.mz;
    }

    private static void type(AlertDialog form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Taps the named entry of the list dialog on top once it shows. */
    private static void pick(String name) {
        // A one-element array lets the polling lambda record the matched index. -1 means no match
        // yet.
        int[] at = {-1};
        waitFor(() -> {
            ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // The list view can be null until the dialog is showing. If two entries share a name,
            // the last one wins.
            for (int i = 0; list != null && i < list.getCount(); i++) {
                if (name.equals(list.getItemAtPosition(i).toString())) at[0] = i;
            }
            return at[0] >= 0;
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, at[0], at[0]);
        // Idling the main looper runs the work the click posted, so the next level's dialog is
        // showing before the next pick looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's addresses as the server keeps them. */
    private static String serverAddresses() throws Exception {
        URLConnection c = new URL(server.baseUrl() + "business/sys/myAddressList").openConnection();
        c.setRequestProperty("sid", App.myAccount.data.sid);
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes Scanner return the whole body as a single token. The sid
            // header tells the server whose list to return.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        login();
        RecipientAddressAcitivty a = launch(RecipientAddressAcitivty.class);
        waitFor(() -> row(a, "李四") != null);
        assertTrue(isDefault(row(a, "张三")) && !isDefault(row(a, "李四")));

        tap(a.findViewById(R.id.address_add));
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        // Submitting the empty form must be refused with a toast, and the dialog must stay open.
        tap(form.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        type(form, R.id.address_form_name, "王五");
        type(form, R.id.address_form_phone, "13700137000");
        tap(form.findViewById(R.id.address_form_city));
        pick("浙江省");
        pick("杭州市");
        pick("西湖区");
        pick("文新街道");
        type(form, R.id.address_form_addr, "文三路3号");
        tap(form.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> row(a, "王五") != null);
        assertTrue(shows(a, "浙江省杭州市西湖区文新街道文三路3号"));
        // The areaId stored for the chosen district is checked in the raw server list, since the
        // screen never shows it.
        assertTrue(serverAddresses().contains("\"areaId\":\"330106\""));

        // another town of the same district; the areaId stays
        tap(row(a, "王五").findViewById(R.id.rcyc_address_edit));
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(edit.findViewById(R.id.address_form_town));
        pick("北山街道");
        type(edit, R.id.address_form_addr, "文一路8号");
        tap(edit.getButton(DialogInterface.BUTTON_POSITIVE));
        // The edited row is found by its new full address line, which joins the four region levels
        // and the street.
        waitFor(() -> text(a, "浙江省杭州市西湖区北山街道文一路8号") != null);
        assertTrue(serverAddresses().contains("\"areaId\":\"330106\""));

        // Tapping another row's default icon moves the mark, so the previous default loses it.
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
