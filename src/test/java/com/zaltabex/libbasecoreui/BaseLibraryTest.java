/*
 * Checks two library behaviours under Robolectric: the VIP gate in PublicFunction and the storage
 * of a check-in row through MyDaoUtils. Before payment the gate refuses position 2 and starts
 * OpenVipActivity, while position -1 passes. Once TestBilling marks the running application as
 * paid, position 2 passes as well. The database test writes one row, closes the manager, then
 * reads the row back.
 */
package com.zaltabex.libbasecoreui;

import com.zaltabex.libbasecoreui.baseswitch.PublicFunction;
import com.zaltabex.libbasecoreui.myDb.database.MyDaoUtils;
import com.zaltabex.libbasecoreui.myDb.entity.DateDbEntity;
import com.zaltabex.libbasecoreui.pay.OpenVipActivity;
import com.zaltabex.libbasecoreui.pay.TestBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {
    @Test
    public void vipGateRefusesPaidFeatureAndOffersVipPageUntilPaid() {
        // Refusal is checked together with its side effect: the next activity started on the
        // application shadow must be OpenVipActivity.
        assertFalse(PublicFunction.checkCanUsedByPosition(2, true));
        assertEquals(OpenVipActivity.class.getName(), shadowOf(BaseApplication.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        assertTrue(PublicFunction.checkCanUsedByPosition(-1, true));
        TestBilling.setPaid();
        // The same call that failed above now passes, so the result depends on the paid state and
        // not on the position alone.
        assertTrue(PublicFunction.checkCanUsedByPosition(2, true));
    }

    @Test
    public void checkInSurvivesNewOpenOfTheDatabase() {
        DateDbEntity e = new DateDbEntity();
        e.setYear(2024);
        e.setMonth(3);
        e.setDay(5);
        e.setImg(7);
        e.setMood("平静");
        e.setMonn("工作");
        // Apostrophes in beca check that quoted text is stored and read back unchanged.
        e.setBeca("it's 'quoted'");
        MyDaoUtils.getDateManager().insertData(e);
        // Closing before the query makes the read go through a new open of the database, so the
        // row must have been persisted.
        MyDaoUtils.getDateManager().close();
        List<DateDbEntity> rows = MyDaoUtils.getDateManager().queryAll(DateDbEntity.class);
        assertEquals(1, rows.size());
        DateDbEntity r = rows.get(0);
        assertEquals("2024-3-5 7 平静 工作 it's 'quoted'", r.getYear() + "-" + r.getMonth() + "-" + r.getDay()
                + " " + r.getImg() + " " + r.getMood() + " " + r.getMonn() + " " + r.getBeca());
    }
}
