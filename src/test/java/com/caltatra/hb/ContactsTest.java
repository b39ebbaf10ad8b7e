/*
 * Opens the contacts page after a log-in and checks the six listed people, the search box and what
 * a tap on a person does. contacts() waits for all six rows, and rows() reads each row's four
 * fields through the adapter, so the compared text is what the user sees. Search results are read
 * right after setText, so filtering is expected to apply without a wait. The last test logs in
 * twice in one process to check the kept contacts view.
 */
package com.caltatra.hb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.hb.framework.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** The contacts list, its search box and dialling. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends ServerTest {

	/** Logs in and taps the contacts bottom button; returns the frame once the list has loaded. */
	private static ActivityController<FrameActivity> contacts() {
		ActivityController<FrameActivity> c = Robolectric.buildActivity(FrameActivity.class, TestSupport.logIn("zhang", "123456")).setup();
		c.get().findViewById(R.id.btn_contacts).performClick();
		final ListView list = (ListView) c.get().findViewById(R.id.contacts_list);
		// Six is the full list, so reaching it means the load has finished.
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 6);
		return c;
	}

	/** name|department|mobile|office of every row shown. */
	private static List<String> rows(FrameActivity f) {
		ListView list = (ListView) f.findViewById(R.id.contacts_list);
		int[] ids = { R.id.contacts_name, R.id.contacts_department, R.id.contacts_phone, R.id.contacts_officePhone };
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			StringBuilder b = new StringBuilder();
			for (int id : ids)
				b.append(id == ids[0] ? "" : "|").append(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText());
			l.add(b.toString());
		}
		return l;
	}

	private static List<String> search(FrameActivity f, String text) {
		((EditText) f.findViewById(R.id.et_search)).setText(text);
		return rows(f);
	}

	@Test
	public void listShowsPeopleAndSearchFilters() {
		FrameActivity f = contacts().get();
		// Search matches a name, a department or digits inside either number, and an empty box
		// brings all six back.
		assertEquals(Arrays.asList("Zhang Wei|General Office|13800000001|010-62000001", "Li Na|Quality Department|13800000002|010-62000002",
				"Wang Qiang|Purchasing Department|13800000003|010-62000003", "Zhao Min|General Office|13800000004|",
				"Chen Jie|Sales Department||010-62000005", "Sun Li|Sales Department||"), rows(f));
		assertEquals(Arrays.asList("Wang Qiang|Purchasing Department|13800000003|010-62000003"), search(f, "Wang"));
		assertEquals(Arrays.asList("Chen Jie|Sales Department||010-62000005", "Sun Li|Sales Department||"), search(f, "Sales"));
		assertEquals(Arrays.asList("Li Na|Quality Department|13800000002|010-62000002"), search(f, "0002"));
		assertEquals(0, search(f, "nobody").size());
		assertEquals(6, search(f, "").size());
	}

	/** Both numbers: a choice dialog; one number: the dialler; none: a toast. */
	@Test
	public void tappingPersonDials() {
		FrameActivity f = contacts().get();
		ListView list = (ListView) f.findViewById(R.id.contacts_list);
		// The first person has both numbers, so a two-item choice appears and nothing starts until
		// one is picked; item 1 is the office number.
		list.performItemClick(null, 0, 0);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, choice.getListView().getAdapter().getCount());
		assertNull(shadowOf(f).getNextStartedActivity());
		shadowOf(choice).clickOnItem(1);
		assertDialled(f, "010-62000001");
		// The fourth person has only a mobile and the fifth only an office number, so each dials
		// straight away.
		list.performItemClick(null, 3, 3);
		assertDialled(f, "13800000004");
		list.performItemClick(null, 4, 4);
		assertDialled(f, "010-62000005");
		// The sixth has neither number, so nothing starts and the no-number toast shows.
		list.performItemClick(null, 5, 5);
		assertNull(shadowOf(f).getNextStartedActivity());
		assertEquals(f.getString(R.string.person_no_num), ShadowToast.getTextOfLatestToast());
	}

	private static void assertDialled(FrameActivity f, String number) {
		Intent i = shadowOf(f).getNextStartedActivity();
		// Dialling opens the number with ACTION_VIEW on a tel: URI.
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("tel:" + number, i.getDataString());
	}

	/** Leaving the app and logging in again in the same process: the kept contacts view loads and searches. */
	@Test
	public void searchWorksAfterLeavingAndLoggingInAgain() {
		// The first frame goes through pause, stop and destroy before the second log-in.
		contacts().pause().stop().destroy();
		FrameActivity f = contacts().get();
		assertEquals(Arrays.asList("Zhao Min|General Office|13800000004|"), search(f, "Zhao"));
	}
}
