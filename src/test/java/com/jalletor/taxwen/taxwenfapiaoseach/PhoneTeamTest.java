/*
 * Robolectric tests of the phone screens (show, change and unbind) and the team screens. Each test
 * drives an activity through clicks and typed text, then checks toasts, whether the activity is
 * finishing, stored preferences, and which user the server returns for a number. The phone tests
 * read verification codes back from the server object, so each code step can pass. The team test
 * walks from the list to the explanation and create screens, checking the create button's look as
 * its two fields fill and empty.
 */
package com.jalletor.taxwen.taxwenfapiaoseach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.phone.ChangePhoneActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.phone.MyPhoneActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.phone.UnBindPhoneActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.team.CreateTeamActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.team.ShuoMingActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.activity.my.team.TeamActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18-21: my phone, change phone, unbind phone and the team screens. */
public class PhoneTeamTest extends AppTestBase {
    /**
     * OLD and NEW differ so the change test can show the account moved: afterwards NEW logs in as
     * the old id and OLD does not.
     */
    private static final String OLD = "13800000018", NEW = "13900000019";

    /**
     * Reads, through Robolectric's drawable shadow, which resource the create button's background
     * was made from; the team test compares it with the gray and blue circles.
     */
    private static int background(Activity a) {
        return shadowOf(a.findViewById(R.id.tv_team_ok).getBackground()).getCreatedFromResId();
    }

    @Test
    public void myPhoneShowsNumberOpensChangeAndUnbindClearsStoredNumber() {
        // No server login here: the three values that unbinding must clear are written straight
        // into Prefer.
        Prefer.getInstance().setUserid("10001");
        Prefer.getInstance().setno(OLD);
        Prefer.getInstance().setBindphone(OLD);
        MyPhoneActivity a = start(MyPhoneActivity.class, null);
        assertEquals("当前手机号：" + OLD, text(a, R.id.tv_my_phone));
        click(a.findViewById(R.id.tv_my_changphone));
        // Only the started intent is checked; ChangePhoneActivity itself is not launched by this
        // test.
        assertEquals(ChangePhoneActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a.findViewById(R.id.tv_my_unbindphone));
        // Read at once, with no wait, unlike the server-backed unbind screen further down.
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals("", Prefer.getInstance().getUserid());
        assertEquals("", Prefer.getInstance().getno());
        // The default "x" is returned only when the key is absent, so getting "" shows the key was
        // kept but set empty.
        assertEquals("", a.getSharedPreferences("prefer", Context.MODE_PRIVATE).getString("Bindphone", "x"));
    }

    @Test
    public void changePhoneConfirmsOldNumberThenMovesUserToNewNumber() {
        // The id from logIn is kept so it can be compared with serverLogin once the number has
        // changed.
        String id = logIn(OLD);
        ChangePhoneActivity a = start(ChangePhoneActivity.class, null);
        assertEquals(OLD, text(a, R.id.et_re_yz_phone));
        click(a.findViewById(R.id.tv_re_yz_yzm));
        // Waiting for this toast comes before lastCode, so the code read is the one just sent for
        // OLD.
        waitForToast("验证码已发送至：" + OLD);
        type(a, R.id.et_re_yz_yzm, server.lastCode(OLD));
        click(a.findViewById(R.id.tv_cp_yz));
        // The first press checks the old number; the step is over once the button reads 确认修改, and
        // the cleared phone field then takes the new number.
        waitFor(() -> "确认修改".equals(text(a, R.id.tv_cp_yz)));
        assertEquals("", text(a, R.id.et_re_yz_phone));
        click(a.findViewById(R.id.tv_cp_yz));
        // On the second step an empty number is refused before any code is sent or checked.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_re_yz_phone, NEW);
        click(a.findViewById(R.id.tv_re_yz_yzm));
        waitForToast("验证码已发送至：" + NEW);
        type(a, R.id.et_re_yz_yzm, server.lastCode(NEW));
        click(a.findViewById(R.id.tv_cp_yz));
        waitForToast("修改成功");
        assertTrue(a.isFinishing());
        assertEquals(id, serverLogin(NEW));
        assertNotEquals(id, serverLogin(OLD));
    }

    @Test
    public void changePhoneFirstStepToastsTheEmptyField() {
        logIn(OLD);
        ChangePhoneActivity a = start(ChangePhoneActivity.class, null);
        // The phone field is pre-filled, so the first press trips the code check; emptying the
        // phone with a code typed trips the phone check instead, and neither closes the screen.
        click(a.findViewById(R.id.tv_cp_yz));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_re_yz_phone, "");
        type(a, R.id.et_re_yz_yzm, "123");
        click(a.findViewById(R.id.tv_cp_yz));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void unbindNeedsCodeThenUnbindsOnServer() {
        String id = logIn(OLD);
        UnBindPhoneActivity a = start(UnBindPhoneActivity.class, null);
        assertEquals(OLD, text(a, R.id.et_re_yz_phone));
        // Without a code the unbind button only toasts; a code must first be sent and typed.
        click(a.findViewById(R.id.tv_cp_jb));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.tv_re_yz_yzm));
        waitForToast("验证码已发送至：" + OLD);
        type(a, R.id.et_re_yz_yzm, server.lastCode(OLD));
        click(a.findViewById(R.id.tv_cp_jb));
        waitForToast("解绑成功");
        assertTrue(a.isFinishing());
        // OLD now logs in as a different id, which shows the server no longer ties it to this
        // user.
        assertNotEquals(id, serverLogin(OLD));
    }

    @Test
    public void teamShowsRowsAndOpensExplanationAndCreate() {
        TeamActivity team = start(TeamActivity.class, null);
        // Five rows are laid out although no user was logged in or stored in this test.
        assertEquals(5, ((RecyclerView) team.findViewById(R.id.rc_re_team)).getChildCount());
        click(team.findViewById(R.id.tv_re_shuoming));
        assertEquals(ShuoMingActivity.class.getName(), nextStarted(team).getComponent().getClassName());
        // Started directly, since nextStarted only yields the intent, not a running activity.
        ShuoMingActivity info = start(ShuoMingActivity.class, null);
        click(info.findViewById(R.id.lay_actionbar_left));
        assertTrue(info.isFinishing());

        click(team.findViewById(R.id.tv_team_create));
        assertEquals(CreateTeamActivity.class.getName(), nextStarted(team).getComponent().getClassName());
        CreateTeamActivity create = start(CreateTeamActivity.class, null);
        type(create, R.id.et_teazam_teamname, "财务部");
        // The button turns blue only with both fields filled: name alone is gray, adding a count
        // gives blue, and emptying the name returns to gray.
        assertEquals(R.drawable.bg_circle_gray18, background(create));
        type(create, R.id.et_teazam_teampeople, "5");
        assertEquals(R.drawable.bg_circle_blue18, background(create));
        type(create, R.id.et_teazam_teamname, "");
        assertEquals(R.drawable.bg_circle_gray18, background(create));
    }
}
