/*
 * Checks that HelperMethods.isNearly accepts equal and very close floats and rejects values of
 * opposite sign.
 */
package calmevio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelperMethodsTest {

	@Test
	public void zeroIsNearlyZero() {
		assertTrue(HelperMethods.isNearly(0f, 0f));
		assertTrue(HelperMethods.isNearly(1f, 1.00001f));
		assertFalse(HelperMethods.isNearly(1f, -1f));
	}
}
