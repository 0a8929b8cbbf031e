/*
 * Checks the address list and edit screens for one buyer against the StubServer's stored
 * addresses. Most tests log in as BUYER, open the list and wait until both saved addresses, shown
 * as HOME and WORK, are listed. They then act through the screens and check the result both on
 * screen and in server.data through saved(). row() finds a list row by its text and answer() taps
 * a dialog button by its text, so both depend on the shown wording.
 */
package com.briterel.chaos.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.stub.Data;
import com.briterel.chaos.vo.AddressBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class AddressTest extends AppTestBase {
    private static final String BUYER = "13800000001";
    /**
     * Exact texts of the two saved addresses as the rows show them; findText matches whole text,
     * so any change in format breaks row().
     */
    private static final String HOME = "北京市 朝阳区 建国路88号";
    private static final String WORK = "广东省 广州市 天河区 天河路100号";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static int rows(Activity a) {
        // The adapter reports two items beyond the address rows, so 2 is taken off; with both
        // addresses loaded this gives 2.
        return ((LFRecyclerView) a.findViewById(R.id.rlv)).getAdapter().getItemCount() - 2;
    }

    /** The list row showing text. */
    private View row(Activity a, String text) {
        View v = findText(a.findViewById(R.id.rlv), text);
        // Climbs from the matching text to the RecyclerView's direct child, the whole row; if no
        // view shows the text, findText returns null and this fails with a NullPointerException.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private AddressActivity list(Intent intent) throws Exception {
        loginAs(BUYER);
        AddressActivity a = start(AddressActivity.class, intent);
        // Waits until both saved addresses are listed, so no test acts on an empty list.
        waitUntil(() -> rows(a) == 2);
        return a;
    }

    private List<Data.Address> saved() {
        // The server's own list for BUYER, read live, so checks see what the screens saved.
        return server.data.user(BUYER).addresses;
    }

    /** Taps the dialog's button with the text. */
    private void answer(String button) {
        // Only visible buttons of the latest dialog are found, since findText skips views that are
        // not shown.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
    }

    @Test
    public void addressesAreListedEditedAndDeleted() throws Exception {
        AddressActivity a = list(new Intent());
        assertEquals("收货地址", text(a, R.id.tv_common_title));
        assertEquals("李四", ((TextView) row(a, WORK).findViewById(R.id.tv_name)).getText().toString());

        click(row(a, HOME).findViewById(R.id.tv_editor));
        AddressEditActivity edit = follow(AddressEditActivity.class);
        assertEquals("编辑地址", text(edit, R.id.tv_common_title));
        assertEquals("张三", text(edit, R.id.et_name));
        assertEquals("北京市 市辖区 朝阳区", text(edit, R.id.tv_area));
        type(edit, R.id.et_address, "建国路99号");
        // iv_def turns the default off for HOME, which starts as the default; saving must then
        // update address and flag in place, keeping two addresses.
        click(edit.findViewById(R.id.iv_def));
        click(edit.findViewById(R.id.tv_common_right));
        waitUntil(edit::isFinishing);
        assertEquals("保存成功", toast());
        assertEquals(2, saved().size());
        assertEquals("建国路99号", saved().get(0).address);
        assertEquals("0", saved().get(0).is_default);

        click(row(a, WORK).findViewById(R.id.tv_delete));
        // Delete asks first; cancelling keeps both, while confirming removes WORK and leaves HOME
        // with id 1.
        assertEquals("确认要删除该地址吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.md_tv1)).getText().toString());
        answer("取消");
        assertEquals(2, saved().size());
        click(row(a, WORK).findViewById(R.id.tv_delete));
        answer("确定");
        waitUntil(() -> rows(a) == 1);
        assertEquals("1", saved().get(0).address_id);
        assertEquals(1, saved().size());

        click(a.findViewById(R.id.tv_action));
        assertEquals("添加新地址", text(follow(AddressEditActivity.class), R.id.tv_common_title));
    }

    @Test
    public void anEditSurvivesTheScreenBeingRecreated() throws Exception {
        AddressActivity a = list(new Intent());
        click(row(a, HOME).findViewById(R.id.tv_editor));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built by hand to keep the controller, whose recreate() rebuilds the screen; the typed
        // text, the default toggle and the area must all survive it.
        ActivityController<AddressEditActivity> screen = Robolectric.buildActivity(AddressEditActivity.class, next).setup();
        type(screen.get(), R.id.et_address, "建国路99号");
        click(screen.get().findViewById(R.id.iv_def));
        AddressEditActivity edit = screen.recreate().get();
        assertEquals("北京市 市辖区 朝阳区", text(edit, R.id.tv_area));
        click(edit.findViewById(R.id.tv_common_right));
        waitUntil(edit::isFinishing);
        assertEquals(2, saved().size());
        assertEquals("建国路99号", saved().get(0).address);
        assertEquals("0", saved().get(0).is_default);
    }

    @Test
    public void aNewAddressIsPickedInTheAreaPickerAndBecomesTheDefault() throws Exception {
        AddressActivity a = list(new Intent());
        click(a.findViewById(R.id.tv_action));
        AddressEditActivity edit = follow(AddressEditActivity.class);
        type(edit, R.id.et_name, "王五");
        type(edit, R.id.et_phone, "13700000003");
        type(edit, R.id.et_address, "科技园1号");
        click(edit.findViewById(R.id.tv_area));
        // The area picker is a chain of dialogs, one level each; the last choice closes it and
        // fills tv_area.
        answer("广东省");
        answer("深圳市");
        answer("南山区");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("广东省 深圳市 南山区", text(edit, R.id.tv_area));
        click(edit.findViewById(R.id.tv_common_right));
        waitUntil(edit::isFinishing);

        // The new address is appended third as the default, and HOME's default flag is cleared.
        assertEquals(3, saved().size());
        Data.Address added = saved().get(2);
        assertEquals("王五", added.consignee);
        assertEquals("440305", added.district);
        assertEquals("深圳市", added.city_name);
        assertEquals("1", added.is_default);
        assertEquals("0", saved().get(0).is_default);
    }

    @Test
    public void aDefaultSetInTheListReplacesTheOld() throws Exception {
        AddressActivity a = list(new Intent());
        // Setting WORK as default in the list must move the flag in server data, after which the
        // row's icon turns checked.
        click(row(a, WORK).findViewById(R.id.tv_def));
        waitUntil(() -> "1".equals(saved().get(1).is_default));
        assertEquals("0", saved().get(0).is_default);
        waitUntil(() -> shadowOf(((ImageView) row(a, WORK).findViewById(R.id.iv_def)).getDrawable())
                .getCreatedFromResId() == R.drawable.icon_checked);
        // Tapping the icon of the current default gives the toast checked below.
        click(row(a, WORK).findViewById(R.id.iv_def));
        assertEquals("已设置为默认地址.", toast());
    }

    @Test
    public void savingIsRefusedUntilTheFormIsComplete() throws Exception {
        loginAs(BUYER);
        AddressEditActivity edit = start(AddressEditActivity.class);
        // Name checks come first, for an empty name and then one with a special character, before
        // the area is checked.
        click(edit.findViewById(R.id.tv_common_right));
        assertEquals("请填写收货人", ((EditText) edit.findViewById(R.id.et_name)).getError().toString());
        type(edit, R.id.et_name, "王五!");
        click(edit.findViewById(R.id.tv_common_right));
        assertEquals("不能包含特殊字符", ((EditText) edit.findViewById(R.id.et_name)).getError().toString());
        type(edit, R.id.et_name, "王五");
        type(edit, R.id.et_phone, "13700000003");
        type(edit, R.id.et_address, "科技园1号");
        // no area, also after the picker is closed without a choice
        click(edit.findViewById(R.id.tv_common_right));
        assertEquals("请选择地址后保存.", toast());
        click(edit.findViewById(R.id.tv_area));
        answer("广东省");
        // Cancelling after picking only a province leaves no area, shown as 请选择, so the save is
        // refused again.
        answer("取消");
        assertEquals("请选择", text(edit, R.id.tv_area));
        click(edit.findViewById(R.id.tv_common_right));
        assertEquals("请选择地址后保存.", toast());
        // A short wait shows that the refused save never finishes the screen later and adds
        // nothing on the server.
        pass(200);
        assertFalse(edit.isFinishing());
        assertEquals(2, saved().size());
    }

    @Test
    public void startedToPickATappedRowComesBack() throws Exception {
        AddressActivity plain = list(new Intent());
        // Without isFrom, tapping a row's address leaves the list open.
        click(row(plain, WORK).findViewById(R.id.tv_address));
        assertFalse(plain.isFinishing());

        // With isFrom set to 1 the list picks: tapping a row finishes it with RESULT_OK and the
        // chosen address in the address extra, without starting a screen.
        AddressActivity pick = list(new Intent().putExtra("isFrom", "1"));
        click(row(pick, WORK).findViewById(R.id.ll_1));
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        AddressBean.ResultBean chosen = (AddressBean.ResultBean) shadowOf(pick).getResultIntent().getSerializableExtra("address");
        assertEquals("2", chosen.getAddress_id());
        assertEquals("天河路100号", chosen.getAddress());
        assertNull(nextStarted());
    }
}
