package com.miterel.SpokenEnglish;

import com.miterel.SpokenEnglish.activity.general.MainActivity;
import com.miterel.SpokenEnglish.activity.profiling.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FirstStartTest extends AppTestCase {

    @Test
    public void firstStartOpensLoginAndFinishesMain() {
        MainActivity main = launch(MainActivity.class, null);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
