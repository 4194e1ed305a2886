/*
 * Tests DataUtil's helpers: the delivery charge looked up from brackets stored through
 * DBController, rupiah formatting with dots between thousands, and Indonesian date-time text.
 * setUp clears the database so charges saved by other tests can't change the bracket lookup.
 */
package com.solnofen.opa.util;

import com.solnofen.opa.model.Charge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import io.realm.ChargeRealmProxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataUtilTest {

    @Before
    public void setUp() {
        DBController.getInstance().clearAll();
    }

    private static Charge charge(String id, int bottom, int top, int nominal) {
        Charge charge = new Charge();
        charge.setId(id);
        charge.setBottomBound(bottom);
        charge.setTopBound(top);
        charge.setNominal(nominal);
        return charge;
    }

    @Test
    public void chargeIsTheNominalOfTheBracketHoldingTheTotal() {
        ArrayList<Charge> charges = new ArrayList<>();
        charges.add(charge("1", 0, 49999, 1000));
        charges.add(charge("2", 50000, 99999, 2000));
        charges.add(charge("3", 100000, 1000000, 3000));
        DBController.getInstance().saveCharges(charges);

        // The stored charges come back as Realm proxies, so the lookup reads the managed copies
        // saved above.
        assertTrue(DBController.getInstance().getCharges().get(0) instanceof ChargeRealmProxy);
        assertEquals(1000, DataUtil.calculateCharge(20000));
        // Bounds are inclusive: 50,000 and 99,999 both fall in the second bracket.
        assertEquals(2000, DataUtil.calculateCharge(50000));
        assertEquals(2000, DataUtil.calculateCharge(99999));
        assertEquals(3000, DataUtil.calculateCharge(100000));
        // 2,000,000 lies above every bracket's top bound, and the expected result is 1000.
        assertEquals(1000, DataUtil.calculateCharge(2000000));

        ArrayList<Charge> update = new ArrayList<>();
        update.add(charge("2", 50000, 99999, 2500));
        // Saving a charge with an existing id replaces that bracket, so the count stays 3 and
        // 60,000 now costs 2,500.
        DBController.getInstance().saveCharges(update);
        assertEquals(3, DBController.getInstance().getCharges().size());
        assertEquals(2500, DataUtil.calculateCharge(60000));
    }

    @Test
    public void rupiahFormatGroupsThousandsWithPoints() {
        assertEquals("Rp. 1.250.000", DataUtil.toRupiahFormat("1250000"));
        assertEquals("Rp. 500", DataUtil.toRupiahFormat("500"));
        // The minus sign stays in front of the grouped digits for both six- and seven-digit
        // numbers.
        assertEquals("Rp. -125.000", DataUtil.toRupiahFormat("-125000"));
        assertEquals("Rp. -1.250.000", DataUtil.toRupiahFormat("-1250000"));
        // A trailing .0 is dropped before the digits are grouped.
        assertEquals("Rp. 1.500", DataUtil.toRupiahFormat("1500.0"));
        assertEquals("Rp. 1.250.000.7", DataUtil.toRupiahFormat("1250000.75"));
    }

    @Test
    public void dateTimeHasIndonesianNamesAndNoLeadingZeroInTheDay() {
        // Inputs with and without seconds are both accepted, and a single-digit day prints without
        // a leading zero.
        assertEquals("Selasa, 5 Maret 2024 | 09:07", DataUtil.getFormattedDateTime("2024-03-05 09:07:00"));
        assertEquals("Kamis, 10 Oktober 2024 | 08:00", DataUtil.getFormattedDateTime("2024-10-10 08:00"));
        assertEquals("Minggu, 31 Desember 2023 | 23:59", DataUtil.getFormattedDateTime("2023-12-31 23:59:59"));
    }
}
