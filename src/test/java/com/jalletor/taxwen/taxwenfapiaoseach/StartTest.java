package com.jalletor.taxwen.taxwenfapiaoseach;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void eachTabButtonShowsItsPage() {
        Prefer.getInstance().setFristInstall("nofrist");
        MainActivity main = start(MainActivity.class, null);
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(0, pager.getCurrentItem());
        click(main.findViewById(R.id.rbtn_mall));
        assertEquals(1, pager.getCurrentItem());
        click(main.findViewById(R.id.rbtn_bill));
        assertEquals(2, pager.getCurrentItem());
        click(main.findViewById(R.id.rbtn_news));
        assertEquals(0, pager.getCurrentItem());
    }
}
