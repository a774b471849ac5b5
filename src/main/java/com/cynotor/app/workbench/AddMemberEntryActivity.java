/*
 * Entry screen for adding a member. The contact path launches the system phone picker;
 * onActivityResult then reads the picked row and opens AddNewMembersActivity with "name" and
 * "phone" extras. That lets the same form serve both manual entry and contact entry.
 */
package com.cynotor.app.workbench;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;

/**
 * 添加成员：手动填写（AddNewMembersActivity）、从手机通讯录选人后填写，或出示团队二维码邀请（EnterpriseQrCodeActivity）
 */
public class AddMemberEntryActivity extends BaseTitleActivity {
    /**
     * Request code that marks picker results, so any other result that reaches onActivityResult is
     * ignored.
     */
    private static final int REQUEST_CONTACT = 1001;

    @Override
    public int layoutId() {
        return R.layout.activity_add_member_entry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTabTitle.setText("添加成员");
    }

    @OnClick({R.id.rl_add_manual, R.id.rl_add_contact, R.id.rl_invite_qr})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_add_manual:
                startActivity(new Intent(this, AddNewMembersActivity.class));
                break;
            case R.id.rl_add_contact:
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_CONTACT);
                break;
            case R.id.rl_invite_qr:
                startActivity(new Intent(this, EnterpriseQrCodeActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled pick or a missing Uri returns without opening the form.
        if (requestCode != REQUEST_CONTACT || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Intent intent = new Intent(this, AddNewMembersActivity.class);
        Uri uri = data.getData();
        // The column order fixes the indexes used below: 0 is the display name and 1 is the
        // number.
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = getContentResolver().query(uri, columns, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                intent.putExtra("name", cursor.getString(0));
                // Keeps digits only, e.g. "138-1234 5678" becomes "13812345678"; a null number
                // becomes an empty string.
                intent.putExtra("phone", cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[^0-9]", ""));
            }
            cursor.close();
        }
        // Runs even when the cursor is null or empty, and then opens the form without extras.
        startActivity(intent);
    }
}
