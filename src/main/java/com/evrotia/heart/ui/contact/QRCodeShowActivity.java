/*
 * Shows a user's QR code together with their avatar and name. The id arrives as "extra_user_id"
 * through start, and the screen closes if it is missing. Avatar and name come from the current
 * account when the id is the user's own, otherwise from the cached contact, otherwise from a
 * ContactBean passed as "stranger_contact_bean_extra". The code encodes "sup:uid:" plus the extra
 * as received, using ZXing, into a 1000-pixel square bitmap. A copy of that bitmap is shown in a
 * frame whose height is set from the screen width.
 */
package com.evrotia.heart.ui.contact;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.ui.common.AvatarView;

/**
 * My QrCode See Page
 */
public class QRCodeShowActivity extends AppCompatActivity {

    private ImageView qrImageView;

    private Bitmap qrBitmap;

    private FrameLayout contentLayout;

    private String userId;

    /**
     * Passes only the id; this method does not set the stranger bean extra that onCreate reads.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, QRCodeShowActivity.class);
        intent.putExtra("extra_user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_show);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitle());
        // initViews runs before the null check, so the frame is sized even when the screen then
        // closes at once.
        initViews();
        userId = getIntent().getStringExtra("extra_user_id");
        AvatarView avatar = (AvatarView) findViewById(ViewIds.avatar);
        TextView username = (TextView) findViewById(ViewIds.name);

        if (userId == null) {
            finish();
            return;
        }
        // The prefix is stripped for lookups, so both "42" and "sup:uid:42" resolve contact "42".
        String uid = userId.replace("sup:uid:", "");

        ContactBean contact = ContactManager.getContact(uid);
        // The own-account check comes first, so a cached contact entry for oneself is not used.
        if (uid.equals(ChatManager2.getInstance().getCurrentUid())) {
            avatar.setAvatarUri(ChatManager2.getInstance().getCurrentAvatar());
            username.setText(ChatManager2.getInstance().getCurrentNickName());
        } else if (contact != null) {
            avatar.setUser(contact);
            username.setText(contact.getDisplayName());
        } else {
            // 陌生人
            ContactBean contactBean = (ContactBean) getIntent().getSerializableExtra("stranger_contact_bean_extra");
            // With no cached contact and no bean, avatar and name keep whatever the layout gives
            // them, and the code is still drawn.
            if (contactBean != null) {
                avatar.setAvatarUri(contactBean.getAvatar());
                username.setText(contactBean.getDisplayName());
            }
        }
        // 生成二维码
        generateQrCode();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void generateQrCode() {
        try {
            // Asks ZXing for a 1000 by 1000 matrix; the bitmap takes whatever size the returned
            // matrix reports.
            qrBitmap = encodeQrCode("sup:uid:" + userId, 1000);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // qrBitmap stays null when encoding throws, and then no code is shown.
        if (qrBitmap != null) {
            showQrCode();
        }
    }

    /**
     * Inflate View
     */
    private void initViews() {
        contentLayout = (FrameLayout) findViewById(ViewIds.qr_code_content);
        RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Height is the screen width minus twice the right margin, with the margin taken as equal
        // on both sides. On a 1080 px wide screen with a 40 px margin, the frame is 1000 px tall.
        // The cast requires the frame's parent to be a RelativeLayout.
        layoutParams.height = DisplayMetricsUtil.getScreenWidth(getApplicationContext()) - layoutParams.rightMargin * 2;
        contentLayout.requestLayout();
        qrImageView = (ImageView) findViewById(ViewIds.qrcode_image);
    }

    /**
     * 生成二维码图像
     */
    public static Bitmap encodeQrCode(String content, int widthAndHeight) throws WriterException {
        MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
        BitMatrix bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight);
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * width + x] = Color.BLACK;
                }
            }
        }
        // ARGB_8888 keeps the alpha channel, so the zero pixels stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 显示二维码
     */
    private void showQrCode() {
        // 重新生成另外一个Bitmap来加载已有的二维码Bitmap
        Bitmap combineBitmap = Bitmap.createBitmap(qrBitmap.getWidth(), qrBitmap.getHeight(), qrBitmap.getConfig());
        // Drawing at 0,0 with no Paint copies the code pixel for pixel; the view shows this copy,
        // not qrBitmap itself.
        Canvas canvas = new Canvas(combineBitmap);
        canvas.drawBitmap(qrBitmap, 0, 0, null);
        qrImageView.setImageBitmap(combineBitmap);
    }

}
