/*
 * Manages the user's delivery addresses against the server. loadAddresses fills the list, and each
 * add, edit, delete or set-default call reloads it on success, so the list follows the server's
 * answer rather than local edits. The addresses field is shared between the adapter and the click
 * handlers, which index into it by adapter position. Picking a region is a chain of dialogs:
 * pickRegion loads the region tree once into regions, pickLevel walks province, city and district,
 * and pickTown asks the server for the towns of the chosen district. Edits and deletes also post
 * MsgEvents, so another screen holding the same address can follow.
 */
package com.cysalio.module.myinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.egggame.R;
import com.cysalio.bean.Express;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.myinfo.AddressEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.utils.ToastUtils2;
import com.lljjcoder.bean.City;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 收货地址: list, add, edit, delete and set the default address. Started with ACTION_PICK, a
 * tap on an address returns it as the Serializable "address" extra.
 */
public class RecipientAddressAcitivty extends BaseActivity {

    /**
     * Replaced together with setNewData after each load, so it stays the same list the adapter
     * shows and positions from click callbacks index into it correctly.
     */
    private List<AddressEntity.DataBean.AddrsBean> addresses = new ArrayList<>();
    private AddressAdapter adapter;
    // getRegions() 的地区树, 第一次选地区时加载
    private City regions;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RecipientAddressAcitivty.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recipient_address;
    }

    @Override
    protected void initView() {
        findViewById(R.id.address_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForm(null);
            }
        });
        RecyclerView rv = findViewById(R.id.address_rcyc);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(R.layout.item_address, addresses);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Calling equals on the constant also covers a null action; opened through start()
                // or with any other action, an item tap does nothing and only the child buttons
                // act.
                if (Intent.ACTION_PICK.equals(getIntent().getAction())) {
                    setResult(RESULT_OK, new Intent().putExtra("address", addresses.get(position)));
                    finish();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                AddressEntity.DataBean.AddrsBean item = addresses.get(position);
                // Child clicks are dispatched by view id; any id not listed falls through and does
                // nothing.
                switch (view.getId()) {
                    case R.id.rcyc_address_edit:
                        showForm(item);
                        break;
                    case R.id.rcyc_address_moren_img:
                        setDefault(item);
                        break;
                    case R.id.rcyc_address_delet:
                        delete(item);
                        break;
                }
            }
        });
        rv.setAdapter(adapter);
        loadAddresses();
    }

    /**
     * The list answer is not a BaseEntity, so it is read with a plain Callback.
     */
    private void loadAddresses() {
        getApi().getAddressList().enqueue(new Callback<AddressEntity>() {
            @Override
            public void onResponse(Call<AddressEntity> call, Response<AddressEntity> response) {
                AddressEntity body = response.body();
                // A missing body, a code other than 200 or missing data all keep the previous list
                // on screen, with a generic failure text or the server's msg as the toast.
                if (body == null || body.code != 200 || body.data == null) {
                    ToastUtils2.show(RecipientAddressAcitivty.this, body == null ? "加载失败" : body.msg);
                    return;
                }
                // A null addrs becomes an empty list, so the adapter and the position lookups in
                // the click listeners never see null.
                addresses = body.data.addrs == null ? new ArrayList<AddressEntity.DataBean.AddrsBean>() : body.data.addrs;
                adapter.setNewData(addresses);
            }

            @Override
            public void onFailure(Call<AddressEntity> call, Throwable t) {
                ToastUtils2.show(RecipientAddressAcitivty.this, "网络异常");
            }
        });
    }

    private void setDefault(AddressEntity.DataBean.AddrsBean item) {
        // The id is sent as text; on success the whole list is reloaded, so the server decides
        // which address now carries the default mark and nothing is flipped locally.
        getApi().setDefaultAddress(item.getId() + "").enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> body, int code) {
                if (code > 0) {
                    loadAddresses();
                }
            }
        }.acceptNullData(true));
    }

    private void delete(final AddressEntity.DataBean.AddrsBean item) {
        getApi().deleteAddress(item.getId() + "").enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> body, int code) {
                if (code > 0) {
                    // The delivery screen drops its chosen address when the id matches.
                    MsgEvent event = MsgEvent.obtain(2010);
                    event.obj = Integer.valueOf(item.getId());
                    EventBus.getDefault().post(event);
                    // The list is reloaded instead of removing the item locally, so positions stay
                    // aligned with the server's order.
                    loadAddresses();
                }
            }
        }.acceptNullData(true));
    }

    /**
     * Add (item null) or edit form. The region is picked (province, city, district, then town); an
     * edit keeps the address's own region and areaId until a new one is picked.
     */
    private void showForm(final AddressEntity.DataBean.AddrsBean item) {
        View form = getLayoutInflater().inflate(R.layout.dialog_address_form, null);
        final EditText etName = form.findViewById(R.id.address_form_name);
        final EditText etPhone = form.findViewById(R.id.address_form_phone);
        final TextView etProvince = form.findViewById(R.id.address_form_province);
        final TextView etCity = form.findViewById(R.id.address_form_city);
        final TextView etArea = form.findViewById(R.id.address_form_area);
        final TextView etTown = form.findViewById(R.id.address_form_town);
        final EditText etAddr = form.findViewById(R.id.address_form_addr);
        final CheckBox cbDefault = form.findViewById(R.id.address_form_default);
        if (item != null) {
            etName.setText(item.getToname());
            etPhone.setText(item.getPhone());
            etProvince.setText(item.getProvince());
            etCity.setText(item.getCity());
            etArea.setText(item.getArea());
            etTown.setText(item.getJiedao());
            etAddr.setText(item.getAddr());
            cbDefault.setChecked(item.getIs_default() == 1);
        }
        // One-slot arrays let the anonymous listeners and pickLevel write the chosen district id
        // back into this form. An edit starts from the stored areaId, an add from empty, so on a
        // new address the first tap on the town field runs the full region pick.
        final String[] areaId = {item == null ? "" : item.getAreaId()};
        // The order matters: pickLevel writes indices 0 to 2 from province, city and district, and
        // index 3 is always the town.
        final TextView[] regionViews = {etProvince, etCity, etArea, etTown};
        View.OnClickListener pickRegion = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the town alone is picked again from the district already chosen
                if (v == etTown && !TextUtils.isEmpty(areaId[0])) {
                    pickTown(etTown, areaId[0]);
                } else {
                    pickRegion(regionViews, areaId);
                }
            }
        };
        for (TextView v : regionViews) {
            v.setOnClickListener(pickRegion);
        }
        // A null listener still creates the positive button, so getButton below can find it once
        // the dialog is shown.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(item == null ? "新增收货地址" : "编辑收货地址")
                .setView(form)
                .setPositiveButton("保存", null)
                .setNegativeButton("取消", null)
                .show();
        // Set after show, so an incomplete form keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Express.AddressBean address = new Express.AddressBean();
                // An empty addressId marks a new address; an edit sends the item's numeric id as
                // text.
                address.setAddressId(item == null ? "" : item.getId() + "");
                address.setName(etName.getText().toString().trim());
                address.setPhone(etPhone.getText().toString().trim());
                address.setProvince(etProvince.getText().toString().trim());
                address.setCity(etCity.getText().toString().trim());
                address.setArea(etArea.getText().toString().trim());
                // Taken from the picker state rather than a view, so it belongs to the last
                // district chosen, or to the stored one if the region was not picked again.
                address.setAreaId(areaId[0]);
                address.setTown(etTown.getText().toString().trim());
                address.setAddress(etAddr.getText().toString().trim());
                // Town and area id are not checked, so an address in a district with no towns can
                // be saved with an empty town.
                if (TextUtils.isEmpty(address.getName()) || TextUtils.isEmpty(address.getPhone())
                        || TextUtils.isEmpty(address.getProvince()) || TextUtils.isEmpty(address.getCity())
                        || TextUtils.isEmpty(address.getArea()) || TextUtils.isEmpty(address.getAddress())) {
                    ToastUtils2.show(RecipientAddressAcitivty.this, "请填写完整的收货信息");
                    return;
                }
                // The default flag travels as the text "1" or "0", matching the is_default value
                // of 1 read back when editing.
                String isDefault = cbDefault.isChecked() ? "1" : "0";
                Tcallback<BaseEntity<JSONObject>> callback = new Tcallback<BaseEntity<JSONObject>>() {
                    @Override
                    public void onCallback(BaseEntity<JSONObject> body, int code) {
                        // On failure the dialog stays open with the typed values, so saving can be
                        // tried again.
                        if (code > 0) {
                            dialog.dismiss();
                            // Only an edit posts the event; a new address has no id another screen
                            // could already hold.
                            if (item != null) {
                                // The delivery screen replaces its chosen address when the id matches.
                                MsgEvent event = MsgEvent.obtain(3020);
                                event.obj = address;
                                EventBus.getDefault().post(event);
                            }
                            loadAddresses();
                        }
                    }
                };
                callback.acceptNullData(true);
                if (item == null) {
                    // The first argument is an empty string for a new address; the rest follow the
                    // same order as in updateAddress below.
                    getApi().addAddress("", address.getName(), address.getPhone(), address.getAddress(),
                            address.getProvince(), address.getCity(), address.getArea(), address.areaId,
                            address.getTown(), isDefault).enqueue(callback);
                } else {
                    getApi().updateAddress(address.getAddressId(), address.getName(), address.getPhone(),
                            address.getAddress(), address.getProvince(), address.getCity(), address.getArea(),
                            address.areaId, address.getTown(), isDefault).enqueue(callback);
                }
            }
        });
    }

    private void pickRegion(final TextView[] views, final String[] areaId) {
        // Once loaded, the tree is reused for every later pick in this activity; a failed load
        // leaves regions null, so the next tap tries again.
        if (regions != null) {
            // Each pick gets a fresh three-slot array for province, city and district, so a pick
            // abandoned midway leaves the form untouched.
            pickLevel(regions.data, new City[3], 0, views, areaId);
            return;
        }
        // The region answer is not a BaseEntity, so it is read with a plain Callback.
        getApi().getRegions().enqueue(new Callback<City>() {
            @Override
            public void onResponse(Call<City> call, Response<City> response) {
                if (response.body() == null || response.body().data == null) {
                    ToastUtils2.show(RecipientAddressAcitivty.this, "加载失败");
                    return;
                }
                regions = response.body();
                pickLevel(regions.data, new City[3], 0, views, areaId);
            }

            @Override
            public void onFailure(Call<City> call, Throwable t) {
                ToastUtils2.show(RecipientAddressAcitivty.this, "网络异常");
            }
        });
    }

    /**
     * One list per level: province (0), city (1), district (2). The form changes only when a
     * district is picked: province, city, area and areaId from the chosen path, then the town.
     */
    private void pickLevel(final List<City> list, final City[] chosen, final int level, final TextView[] views, final String[] areaId) {
        // Names are copied in list order, so the index the dialog reports maps straight back
        // through list.get.
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).name;
        }
        new AlertDialog.Builder(this)
                .setTitle(level == 0 ? "选择省份" : level == 1 ? "选择城市" : "选择区/县")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each level stores its choice and then opens the next level on that
                        // choice's children; the chain stops after level 2, the district.
                        chosen[level] = list.get(which);
                        if (level < 2) {
                            pickLevel(chosen[level].children, chosen, level + 1, views, areaId);
                            return;
                        }
                        for (int i = 0; i < 3; i++) {
                            views[i].setText(chosen[i].name);
                        }
                        // The town is cleared first, so a town from the previous district never
                        // stays beside a new one; if no town list arrives it remains empty.
                        views[3].setText("");
                        // Written before pickTown, so a later tap on the town field reuses this
                        // district without walking the whole tree again.
                        areaId[0] = chosen[2].id;
                        pickTown(views[3], areaId[0]);
                    }
                })
                .show();
    }

    private void pickTown(final TextView town, String areaId) {
        // Unlike the region tree, the town list is fetched again on every call.
        getApi().getRegionTowns(areaId).enqueue(new Tcallback<BaseEntity<String[]>>() {
            @Override
            public void onCallback(final BaseEntity<String[]> body, int code) {
                // a district with no towns leaves the town empty
                if (code <= 0 || body.data.length == 0) {
                    return;
                }
                new AlertDialog.Builder(RecipientAddressAcitivty.this)
                        .setTitle("选择街道")
                        .setItems(body.data, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the town text changes; the area id stays that of the
                                // district.
                                town.setText(body.data[which]);
                            }
                        })
                        .show();
            }
        });
    }
}
