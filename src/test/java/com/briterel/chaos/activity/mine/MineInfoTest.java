/*
 * Edits the signed-in user's profile through the info screen and checks that each change reaches
 * both the test server's user record and `LoginHelper`'s cached user info. The avatar test writes
 * a real bitmap into the app's pictures folder. It runs the image picker activity by hand and
 * feeds its result back to the info screen. It then checks that the uploaded bytes are a JPEG
 * smaller than the source. Nickname and gender edits are checked by their server fields and
 * labels.
 */
package com.briterel.chaos.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.stub.Data;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MineInfoTest extends AppTestBase {
    private static final String BUYER = "13800000001";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Data.User buyer() {
        return server.data.user(BUYER);
    }

    /** A camera-sized picture (a w x h BMP) in the device's pictures. */
    private static File picture(int w, int h) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File f = new File(dir, "photo.bmp");
        // BMP rows are padded to a multiple of 4 bytes: w = 1000 gives 3000 bytes unchanged, while
        // w = 5 gives (15 + 3) / 4 * 4 = 16.
        int row = (w * 3 + 3) / 4 * 4;
        // A 1000 x 800 picture takes 54 + 3000 * 800 = 2,400,054 bytes.
        ByteBuffer b = ByteBuffer.allocate(54 + row * h).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(54 + row * h).putInt(0).putInt(54)
                .putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 24).putInt(0).putInt(row * h)
                .putInt(2835).putInt(2835).putInt(0).putInt(0);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < row; x++) {
                // Each row is a left-to-right gradient from 0 up toward 255, and the padding bytes
                // are zero.
                b.put((byte) (x < w * 3 ? x * 255 / (w * 3) : 0));
            }
        }
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(b.array());
        }
        return f;
    }

    @Test
    public void avatarIsPickedCompressedUploadedAndSaved() throws Exception {
        // The picture is written before the info screen starts, so the picker can find it.
        File photo = picture(1000, 800);
        loginAs(BUYER);
        MineInfoActivity info = start(MineInfoActivity.class);
        assertEquals("个人信息", text(info, R.id.tv_common_title));
        assertEquals(BUYER, text(info, R.id.tv_account));
        assertEquals("演示买家", text(info, R.id.tv_nickname));

        click(info.findViewById(R.id.ll_head));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(popup.findViewById(R.id.md_tv2));
        // The second popup option starts the picker for a result; the same intent is reused to
        // start the picker and to deliver its result.
        Intent toPicker = shadowOf(info).getNextStartedActivityForResult().intent;
        ImageGridActivity picker = start(ImageGridActivity.class, toPicker);
        // The picker's grid is the first child of its content view, and item 0 is the picture
        // written above.
        GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(grid).performItemClick(0);
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back to the info screen by hand, because
        // no real activity stack delivers them.
        shadowOf(info).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        waitUntil(() -> buyer().head_pic != null);
        assertEquals(1, server.data.uploads.size());
        String name = server.data.uploads.keySet().iterator().next();
        // The server stores the upload under a generated name, so the name is read from the single
        // map entry and the avatar URL is checked against it.
        assertEquals(server.BASE + "upload/" + name, buyer().head_pic);
        byte[] sent = server.data.uploads.get(name);
        // the picture was compressed to a JPEG before the upload
        assertTrue(sent.length < photo.length());
        assertEquals((byte) 0xFF, sent[0]);
        assertEquals((byte) 0xD8, sent[1]);
        // The cached user info updates after the server record, so this is awaited as well.
        waitUntil(() -> buyer().head_pic.equals(LoginHelper.getUserInfo().getHead_pic()));
    }

    @Test
    public void nicknameIsEditedAndSaved() throws Exception {
        loginAs(BUYER);
        MineInfoActivity info = start(MineInfoActivity.class);
        click(info.findViewById(R.id.ll_nickname));
        MineInfoEditActivity edit = follow(MineInfoEditActivity.class);
        assertEquals("修改昵称", text(edit, R.id.tv_common_title));
        EditText et = edit.findViewById(R.id.et_con);
        assertEquals("演示买家", et.getText().toString());

        // The delete icon empties the field, so saving next must fail with a toast before a new
        // nickname is entered.
        click(edit.findViewById(R.id.iv_delete));
        click(edit.findViewById(R.id.tv_common_right));
        assertEquals("请输入昵称", toast());
        et.setText("新昵称");
        click(edit.findViewById(R.id.tv_common_right));
        waitUntil(edit::isFinishing);
        assertEquals("新昵称", buyer().nickname);
        assertEquals("新昵称", LoginHelper.getUserInfo().getNickname());
    }

    @Test
    public void genderIsPickedAndSaved() throws Exception {
        loginAs(BUYER);
        MineInfoActivity info = start(MineInfoActivity.class);
        // The stored gender is 1 at the start, shown as the male label; picking the female option
        // and confirming stores 2.
        assertEquals("男", text(info, R.id.tv_gender));
        click(info.findViewById(R.id.ll_gender));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(findText(picker, "女"));
        click(findText(picker, "确定"));
        waitUntil(() -> buyer().sex == 2);
        waitUntil(() -> "女".equals(text(info, R.id.tv_gender)));
        assertEquals(2, LoginHelper.getUserInfo().getSex());
    }
}
