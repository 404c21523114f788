package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import static org.junit.Assert.assertEquals;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** V1-V4: the code, the calculator and the decoy space, from the launcher Calculator. */
@RunWith(RobolectricTestRunner.class)
public class VaultAccessTest {

    @Test
    public void firstRunSetsTheCodeAndOpensTheVault() {
        Journey.openVault("1234");
        assertEquals("1234", DaoManager.getInstance().getPasswordByIndex(0).password);
    }
}
