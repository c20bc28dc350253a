/*
 * Checks that the banner form read from a request keeps its position and, for each option not set
 * to "0", ORs the hex option bits with that option's hex font bits.
 */
package com.novell.admin.iPrint;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.service.iPrint.CustomBanner;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import org.junit.jupiter.api.Test;

/** The banner form as the create and modify banner tasks read it: hex option bits plus font bits, None left out. */
class CustomBannerWrapperTest
{
	@Test
	void eachChosenOptionCarriesItsFontAndNoneIsLeftOut()
	{
		Map<String, String> form = new HashMap<>(Map.of("BannerPosition", "2"));
		for (int i = 1; i <= 12; i++)
		{
			form.put("BannerOption" + i + "Select", i == 1 ? "0002" : i == 3 ? "2000" : "0");
			form.put("BannerOption" + i + "SelectFont", i == 3 ? "40000000" : "20000000");
		}
		HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpServletRequest.class },
			(p, m, a) -> form.get(a[0]));
		CustomBanner b = new CustomBannerWrapper(null).getBannerOptionsFromForm(req);
		assertEquals(2, b.getPosition());
		// Option 1 gives 0x0002 | 0x20000000 and option 3 gives 0x2000 | 0x40000000. The ten "0"
		// options leave no entry.
		assertArrayEquals(new Integer[] { 0x20000002, 0x40002000 }, b.getOptions());
	}
}
