/*
 * Robolectric tests follow a ticket from a city's list through its introduction, booking, the date
 * picker, tourists and confirmation, then paying with Alipay, WeChat or PayPal, and on to the
 * user's orders and tickets. The helpers at the end do the navigation: confirmOrder chains
 * openBooking, pickDay and the contact form, and row and waitForList lay out a RecyclerView so its
 * rows can be reached. As in the pay tests, a payment provider is played by the PayTask,
 * WXAPIFactory and PaymentActivity doubles and by setting "paid" on the stored order.
 */
package com.gallerix.imguider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.gallerix.imguider.ui.comment.CommentActivity;
import com.gallerix.imguider.ui.coupon.CouponActivity;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.link_custom.LinkCustomActivity;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.myorder.MyOrderFragmentRVAdapter;
import com.gallerix.imguider.ui.scenic_detail.ScenicDetailActivity;
import com.gallerix.imguider.ui.scenic_detail.ScenicDetailTicketAdapter;
import com.gallerix.imguider.ui.select_city.SelectActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.uiv2.main.destination.adapter.DestinationTicketAdapter;
import com.gallerix.imguider.uiv2.main.destination.adapter.DestinationViewAdapter;
import com.gallerix.imguider.uiv2.main.home.adapter.MainDestinationAdapter;
import com.gallerix.imguider.uiv2.main.home_destination.HomeDestinationDetailActivity;
import com.gallerix.imguider.uiv2.main.ticket.RealTicketsRvAdapter;
import com.gallerix.imguider.uiv2.my_ticket.MyTicketActivity;
import com.gallerix.imguider.uiv2.my_ticket.MyTicketAdapter;
import com.gallerix.imguider.uiv2.my_ticket_detail.MyTicketDetailActivity;
import com.gallerix.imguider.uiv2.my_ticket_detail.MyTicketDetailAdapter;
import com.gallerix.imguider.uiv2.ticket.add_contact.AddContactActivity;
import com.gallerix.imguider.uiv2.ticket.confirm_order.OrderConfirmActivity;
import com.gallerix.imguider.uiv2.ticket.order_ticket.OrderTicketActivity;
import com.gallerix.imguider.uiv2.ticket.select_tourits.SelectTouristsActivity;
import com.gallerix.imguider.uiv2.ticket.ticket_date_picker.TicketDatePickerActivity;
import com.gallerix.imguider.uiv2.ticket.ticket_introduction.TicketDetailsBean;
import com.gallerix.imguider.uiv2.ticket.ticket_introduction.TicketIntroductionActivity;
import com.gallerix.imguider.uiv2.ticket.ticket_pay_result.TicketPayResultActivity;
import com.gallerix.imguider.uiv2.ticket.user_notes.UserNotesActivity;
import com.gallerix.imguider.uiv2.ticket_details.TicketsDetailsActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.weight.RatingBar;
import com.gallerix.imguider.wxapi.WXPayEntryActivity;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tickets, from a city's list to booking, paying and the user's orders and tickets. */
public class TicketTest extends AppTest {

    @Test
    public void aCitysTicketsLeadToATicketsIntroduction() {
        MainActivity main = launchToMain();
        // The first city row opens its page, and the all-tickets view lists at least 2 tickets,
        // with prices in the "￥ 30" form.
        RecyclerView cities = waitForList(main, MainDestinationAdapter.class);
        row(cities, 0).performClick();
        HomeDestinationDetailActivity city = next(HomeDestinationDetailActivity.class);
        see(city, "Temple of Heaven Through Ticket");
        city.findViewById(R.id.tv_view_ticket).performClick();
        RecyclerView all = waitForList(city, DestinationTicketAdapter.class, 2);
        List<String> shown = texts(all);
        assertTrue(shown.toString(), shown.contains("Forbidden City Entrance Ticket"));
        assertTrue(shown.toString(), shown.contains("￥ 30"));
        row(all, 0).performClick();
        TicketIntroductionActivity intro = next(TicketIntroductionActivity.class);
        see(intro, "Forbidden City Entrance Ticket");
        // Booking needs a signed-in user.
        intro.findViewById(R.id.btn_order).performClick();
        // No user is signed in here, so booking starts the login screen instead of the booking
        // page.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A spot's page lists its own tickets under its "Tickets" tab.
        city.onBackPressed();
        // idle lets the back press settle before the city's spot list is searched again.
        idle();
        // The second spot's page is laid out while the backend is held, so it is drawn before its
        // data arrives.
        row(waitForList(city, DestinationViewAdapter.class), 1).performClick();
        ScenicDetailActivity spot = nextLaidOut(ScenicDetailActivity.class);
        see(spot, "Tickets");
        tap(root(spot), "Tickets");
        RecyclerView spotTickets = waitForList(spot, ScenicDetailTicketAdapter.class);
        // The spot has exactly 1 ticket, and that row's commit opens ticket 102's introduction.
        assertEquals(1, spotTickets.getAdapter().getItemCount());
        View ticket = row(spotTickets, 0);
        assertTrue(texts(ticket).containsAll(Arrays.asList("Temple of Heaven Through Ticket", "￥17")));
        ticket.findViewById(R.id.tv_commit).performClick();
        assertEquals("102", next(TicketIntroductionActivity.class).getIntent().getStringExtra("ticketid"));
    }

    @Test
    public void aTicketsIntroductionShowsOverviewAndPurchaseNotesThenBooks() {
        signIn("13800000001");
        // Position 0 is ticket 101, as the booking intent's data shows.
        TicketIntroductionActivity intro = openTicket(0);
        see(intro, "Forbidden City Entrance Ticket");
        List<String> shown = texts(root(intro));
        // Each text is checked separately, and the failure message includes everything shown, so a
        // missing text is easy to spot.
        for (String text : new String[]{"Book at least 1 day(s) in advance", "Adult", "￥60.00", "Child", "￥30.00",
                app.getString(R.string.v2_refund_not_available), app.getString(R.string.v2_use_present_passport),
                app.getString(R.string.v2_available_during_selected_time),
                "The palace of 24 emperors, with 980 buildings behind its red walls.", "The Meridian Gate"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        ((ViewPager) intro.findViewById(R.id.vp_intro)).setCurrentItem(1);
        idle();
        assertTrue(texts(root(intro)).contains("Bring the passport you booked with; it is your ticket at the Meridian Gate."));

        intro.findViewById(R.id.btn_order).performClick();
        OrderTicketActivity book = next(OrderTicketActivity.class);
        assertEquals("101", ((TicketDetailsBean) book.getIntent().getSerializableExtra("data")).getId());
    }

    @Test
    public void bookingTakesTypesQuantitiesAVisitDateAndNotes() {
        signIn("13800000001");
        OrderTicketActivity book = openBooking(0);
        TicketDatePickerActivity picker = next(TicketDatePickerActivity.class);
        // The day 7 days ahead with morning is shown as "Morning" but stored on the order as "am".
        String day = pickDay(picker, 7);
        picker.findViewById(R.id.rb_morning).performClick();
        picker.findViewById(R.id.tv_title_menu).performClick();
        returnTo(book, picker);
        assertEquals(day + " Morning", text(book, R.id.tv_ticket_date));

        // Row 1 is the child type: two increments at ￥30.00 each give ￥60.00.
        View child = row(book.findViewById(R.id.rv_ticket_type), 1);
        child.findViewById(R.id.tv_increase).performClick();
        child.findViewById(R.id.tv_increase).performClick();
        assertEquals("￥60.00", text(book, R.id.tv_total_cost));

        book.findViewById(R.id.tv_user_notes).performClick();
        UserNotesActivity notes = next(UserNotesActivity.class);
        see(notes, "Bring the passport you booked with; it is your ticket at the Meridian Gate.");

        book.findViewById(R.id.tv_next).performClick();
        TicketDetailsBean order = (TicketDetailsBean) next(OrderConfirmActivity.class).getIntent().getSerializableExtra("data");
        assertEquals(day + " am", order.getTravelingdate());
        assertEquals(2, order.getSubs().get(1).getCount());
    }

    @Test
    public void touristsAreSelectedOrAddedWithBirthdayAndNationality() {
        signIn("13800000001");
        OrderTicketActivity book = openBooking(0);
        next(TicketDatePickerActivity.class);
        // Row 0 is the adult type, and its add-contact link opens the tourist list.
        row(book.findViewById(R.id.rv_ticket_type), 0).findViewById(R.id.ll_add_contact).performClick();
        SelectTouristsActivity select = next(SelectTouristsActivity.class);
        see(select, "王芳");
        tapItem(root(select), "王芳");

        select.findViewById(R.id.btn_add_contact).performClick();
        AddContactActivity add = next(AddContactActivity.class);
        RecyclerView form = add.findViewById(R.id.rv_contact);
        // The form rows are 0 name, 1 last name, 2 first name, 3 birthday, 4 passport number and 5
        // nationality.
        type(row(form, 0), "李雷");
        type(row(form, 1), "LI");
        type(row(form, 2), "LEI");
        type(row(form, 4), "G87654321");
        // The birthday row opens a dialog whose number wheels collect finds in tree order as year,
        // month and day; the test sets them to 1988-02-29, a leap day.
        row(form, 3).performClick();
        Dialog birthday = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(birthday.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(1988);
        wheels.get(1).setValue(2);
        wheels.get(2).setValue(29);
        tap(birthday.getWindow().getDecorView(), "OK");
        // The nationality row opens the select screen with type_key 1, and the chosen country
        // comes back for request code 110.
        row(form, 5).performClick();
        Intent nationality = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), nationality.getComponent().getClassName());
        assertEquals(1, nationality.getIntExtra("type_key", 0));
        shadowOf(add).receiveResult(nationality, 110, new Intent().putExtra("country", "China"));
        idle();
        // Complete is enabled only once every field is filled. The saved visitor then belongs to
        // user "1".
        assertTrue(add.findViewById(R.id.btn_complete).isEnabled());
        add.findViewById(R.id.btn_complete).performClick();
        waitFor(add::isFinishing);
        JSONObject saved = backend.store.find("visitors", "passportno", "G87654321");
        assertEquals("李雷 LI LEI 1988-02-29 China 1", saved.getString("realname") + " " + saved.getString("lastname") + " "
                + saved.getString("firstname") + " " + saved.getString("birthday") + " " + saved.getString("passportcountry")
                + " " + saved.getString("touristid"));

        returnTo(select, add);
        see(select, "李雷");
        // The tourist picked first stays ticked after a new one is added.
        assertTrue("王芳 is no longer ticked", ((CompoundButton) row(root(select), "王芳").findViewById(R.id.checkbox)).isChecked());
        tapItem(root(select), "李雷");
        select.findViewById(R.id.btn_complete).performClick();
        returnTo(book, select);
        see(book, "LI LEI");
        assertTrue(texts(root(book)).contains("WANG FANG"));
        // Two adult tourists at ￥60.00 each give ￥120.00.
        assertEquals("￥120.00", text(book, R.id.tv_total_cost));
    }

    @Test
    public void confirmingBooksTheOrderAndACancelledAlipayPaymentShowsTheFailure() {
        signIn("13800000001");
        // The booking is for 7 days ahead, which the ticket allows, and is one child ticket.
        OrderConfirmActivity confirm = confirmOrder(7);
        see(confirm, "Child x 1  ");
        // Row 0 of the pay types is Alipay, which sends the order info that is checked below.
        row(confirm.findViewById(R.id.rv_pay_type), 0).performClick();
        confirm.findViewById(R.id.tv_pay).performClick();
        TicketPayResultActivity result = nextStarted(TicketPayResultActivity.class);

        JSONObject order = lastOrder();
        // The amount ￥30.00 is stored as 3000, that is 30.00 × 100, while status 1 and pay type 2
        // are stored as they are.
        assertEquals("101 1 2 3000 王芳 +86 13800000001", order.getString("ticketid") + " " + order.getIntValue("orderstatus")
                + " " + order.getIntValue("paytype") + " " + order.getIntValue("amount") + " " + order.getJSONObject("contact").getString("realname")
                + " " + order.getJSONObject("contact").getString("countrycode") + " " + order.getJSONObject("contact").getString("phoneNumber"));
        assertTrue(PayTask.lastOrderInfo.startsWith("out_trade_no=" + order.getString("ordernumber") + "&total_amount=30.00"));
        List<String> shown = texts(root(result));
        // No Alipay result was set, so the result page shows the payment error with a retry
        // button.
        for (String text : new String[]{app.getString(R.string.pay_error), "Forbidden City Entrance Ticket", "￥30.00",
                order.getString("orderid"), app.getString(R.string.v2_retry_payment)}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        assertFalse(confirm.isFinishing());

        // "Pay again": Alipay now answers paid, but no payment reached the backend, so its check refuses.
        result.findViewById(R.id.btn_left).performClick();
        returnTo(confirm, result);
        ShadowToast.reset();
        PayTask.nextResult = Collections.singletonMap("resultStatus", "9000");
        confirm.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(app.getString(R.string.pay_error), ShadowToast.getTextOfLatestToast());
        assertEquals(order.getString("orderid"), backend.lastCall("v2/pay/alipay/check").json().getString("orderid"));
        assertEquals(order.getString("orderid"), backend.lastCall("v2/pay/alipay").json().getString("orderid"));
        // The order stays at status 1, and no result page is started for the refused check.
        assertEquals(1, order.getIntValue("orderstatus"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPaidWeChatPaymentShowsTheResultAndLeadsToTheIssuedOrder() {
        signIn("13800000001");
        WXAPIFactory.SENT_REQUESTS.clear();
        OrderConfirmActivity confirm = confirmOrder(7);
        row(confirm.findViewById(R.id.rv_pay_type), 1).performClick();
        confirm.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> !WXAPIFactory.SENT_REQUESTS.isEmpty());
        JSONObject order = lastOrder();
        // Ticket orders build the prepay id from the order number, not from the order id as line
        // orders do.
        assertEquals("wx" + order.getString("ordernumber"), ((PayReq) WXAPIFactory.SENT_REQUESTS.get(0)).prepayId);
        // WeChat tells the backend the order is paid, then answers the app through its entry screen.
        order.put("paid", true);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        Bundle answer = new Bundle();
        paid.toBundle(answer);
        // The entry screen is built from the answer extras alone, without a component.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(answer)).setup();
        TicketPayResultActivity result = nextStarted(TicketPayResultActivity.class);
        see(result, app.getString(R.string.v2_pay_success));
        assertTrue(texts(root(result)).contains("We will give you 1 audio guide voucher(s)"));
        assertTrue(confirm.isFinishing());
        // On success the confirmation finishes and the order moves to status 17.
        assertEquals(17, order.getIntValue("orderstatus"));

        tap(root(result), "View coupons");
        assertEquals(CouponActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        result.findViewById(R.id.btn_left).performClick();
        TicketsDetailsActivity detail = next(TicketsDetailsActivity.class);
        see(detail, order.getString("ordernumber"));
        // Each ticket's code is the order number without its first character, plus "-" and the
        // ticket's index. "T2019061500002" would give "2019061500002-1".
        see(detail, order.getString("ordernumber").substring(1) + "-1");
    }

    @Test
    public void myTicketOrdersOpenAnOrderToPayAgainBuyAgainOrContactUs() {
        signIn("13800000001");
        MainActivity main = launchToMain();
        ((View) withText(root(main), "Orders").getParent()).performClick();
        idle();
        tap(root(main), "Tickets");
        // The tickets list holds at least 2 orders, one awaiting payment and one issued.
        RecyclerView orders = waitForList(main, RealTicketsRvAdapter.class, 2);
        List<String> shown = texts(orders);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Order No.:  T2019061500002", "Temple of Heaven Through Ticket",
                app.getString(R.string.v2_retry_payment), "x 2", ": ￥68.0", app.getString(R.string.v2_issue_successful))));
        row(orders, 0).performClick();
        TicketsDetailsActivity detail = next(TicketsDetailsActivity.class);
        see(detail, "T2019061500002");
        assertTrue(texts(root(detail)).toString(), texts(root(detail)).containsAll(Arrays.asList("￥68.00", "Adult ticketx2", "王芳", "13800000001")));

        detail.findViewById(R.id.parent_contact_us).performClick();
        assertEquals(LinkCustomActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.parent_ticket_info).performClick();
        // The ticket-info row opens ticket 102's introduction.
        assertEquals("102", shadowOf(app).getNextStartedActivity().getStringExtra("ticketid"));

        // Paying again reuses the existing order "2": the order count stays the same and Alipay is
        // asked about order "2".
        int ordersBefore = backend.store.list("orders").size();
        detail.findViewById(R.id.btn_status).performClick();
        OrderConfirmActivity repay = next(OrderConfirmActivity.class);
        assertEquals("￥68.00", text(repay, R.id.tv_price));
        row(repay.findViewById(R.id.rv_pay_type), 0).performClick();
        repay.findViewById(R.id.tv_pay).performClick();
        nextStarted(TicketPayResultActivity.class);
        assertEquals("2", backend.lastCall("v2/pay/alipay").json().getString("orderid"));
        assertEquals(ordersBefore, backend.store.list("orders").size());
    }

    @Test
    public void myTicketsListIssuedOrdersAndShowTheirTicketCards() {
        signIn("13800000001");
        MainActivity main = launchToMain();
        ((View) withText(root(main), "Me").getParent()).performClick();
        // The Me tab is ready once the signed-in user's name is shown.
        waitFor(() -> main.findViewById(R.id.tv_login) != null && "Wang Fang".equals(text(main, R.id.tv_login)));
        main.findViewById(R.id.rl_ticket).performClick();
        MyTicketActivity mine = next(MyTicketActivity.class);
        RecyclerView tickets = waitForList(mine, MyTicketAdapter.class);
        assertEquals(1, tickets.getAdapter().getItemCount());
        // The single issued ticket shows its name, its visit date and its count.
        assertTrue(texts(row(tickets, 0)).containsAll(Arrays.asList("Forbidden City Entrance Ticket", "Visit date: 2019-06-08", "x1")));
        row(tickets, 0).performClick();
        MyTicketDetailActivity cards = next(MyTicketDetailActivity.class);
        RecyclerView card = waitForList(cards, MyTicketDetailAdapter.class);
        assertTrue(texts(row(card, 0)).containsAll(Arrays.asList("Forbidden City Entrance Ticket", "8842 1937 0051",
                "For 1 person(s)", app.getString(R.string.v2_present_digital_code_to_enter))));
    }

    @Test
    public void myGuideLineOrdersOpenTheLineAndTakeARating() {
        signIn("13800000001");
        MainActivity main = launchToMain();
        ((View) withText(root(main), "Orders").getParent()).performClick();
        // The three rows are unrated, rated 4 stars and failed. The same button shows "commit" on
        // the unrated row and "link us" on the failed one.
        RecyclerView orders = waitForList(main, MyOrderFragmentRVAdapter.class, 3);
        View unrated = row(orders, 0);
        assertEquals("Lights of the Bund", ((TextView) unrated.findViewById(R.id.tv_item_myorder_title)).getText().toString());
        assertEquals(app.getString(R.string.commit_button), ((TextView) unrated.findViewById(R.id.btn_tv)).getText().toString());
        assertEquals(4f, ((RatingBar) row(orders, 1).findViewById(R.id.ratingbar_myorder_item)).getStarStep(), 0);
        View failed = row(orders, 2);
        assertEquals(app.getString(R.string.link_us), ((TextView) failed.findViewById(R.id.btn_tv)).getText().toString());
        failed.findViewById(R.id.btn_item_myorder_customservice).performClick();
        assertEquals(LinkCustomActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        unrated.performClick();
        Intent line = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailScenicActivity.class.getName() + " 1004", line.getComponent().getClassName() + " " + line.getStringExtra("lineId"));

        unrated.findViewById(R.id.btn_item_myorder_customservice).performClick();
        assertEquals("1004", next(CommentActivity.class).getIntent().getStringExtra("lineId"));
    }

    @Test
    public void bookingNeedsAnOpenVisitDateAndAtLeastOneTicket() {
        signIn("13800000001");
        Calendar closed = Calendar.getInstance();
        closed.add(Calendar.DATE, 7);
        // The day 7 days ahead is added to ticket 101's closed days in the yyyyMMdd form.
        backend.store.get("tickets", "id", "101").getJSONArray("close").add(String.format(Locale.US, "%tY%<tm%<td", closed));
        OrderTicketActivity book = openBooking(0);
        TicketDatePickerActivity picker = next(TicketDatePickerActivity.class);
        pickDay(picker, 7);
        picker.findViewById(R.id.tv_title_menu).performClick();
        // The picker refuses the closed day with its toast and stays open.
        assertEquals("所选日期不可预定", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // Without a chosen date, next is refused. The day 8 days ahead is open, but with no
        // quantity chosen next is refused again and nothing starts.
        book.findViewById(R.id.tv_next).performClick();
        assertEquals(app.getString(R.string.v2_the_selected_date_is_not_available), ShadowToast.getTextOfLatestToast());
        book.findViewById(R.id.linear_ticket_date).performClick();
        picker = next(TicketDatePickerActivity.class);
        pickDay(picker, 8);
        picker.findViewById(R.id.tv_title_menu).performClick();
        returnTo(book, picker);
        book.findViewById(R.id.tv_next).performClick();
        assertEquals(app.getString(R.string.v2_select_reservation_quantity), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void payingNeedsAPayTypeAndAVisitDateTheTicketAllows() {
        signIn("13800000001");
        // lastOrderInfo is static, so it is reset to null to show that Alipay is never called in
        // this test.
        PayTask.lastOrderInfo = null;
        int ordersBefore = backend.store.list("orders").size();
        OrderConfirmActivity confirm = confirmOrder(0);
        confirm.findViewById(R.id.tv_pay).performClick();
        assertEquals(app.getString(R.string.please_select_payment_method), ShadowToast.getTextOfLatestToast());
        row(confirm.findViewById(R.id.rv_pay_type), 0).performClick();
        confirm.findViewById(R.id.tv_pay).performClick();
        // Today's date fails the rule of booking at least 1 day in advance, so the backend refuses
        // the order and no order is added.
        waitFor(() -> "下单失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ordersBefore, backend.store.list("orders").size());
        assertNull(PayTask.lastOrderInfo);
    }

    @Test
    public void aPayPalPaymentIsCheckedByItsPaymentId() {
        signIn("13800000001");
        PreferenceUtils.INSTANCE.savePriceType("USD");
        OrderConfirmActivity confirm = confirmOrder(7);
        // With USD only one pay type is offered, and it opens PayPal.
        assertEquals(1, ((RecyclerView) confirm.findViewById(R.id.rv_pay_type)).getAdapter().getItemCount());
        row(confirm.findViewById(R.id.rv_pay_type), 0).performClick();
        PaymentActivity.nextResult = new PaymentConfirmation(new ProofOfPayment("PAY-7"));
        confirm.findViewById(R.id.tv_pay).performClick();
        PaymentActivity checkout = nextStarted(PaymentActivity.class);
        JSONObject order = lastOrder();
        PayPalPayment payment = PaymentActivity.lastPayment;
        // The child ticket is charged as 4.20 USD, with the order id as the custom field.
        assertEquals("4.20 USD " + order.getString("orderid"), payment.getAmount() + " " + payment.getCurrencyCode() + " " + payment.getCustom());
        // PayPal tells the backend about its payment before the app hears back.
        order.put("paymentid", "PAY-7");
        order.put("paid", true);
        returnTo(confirm, checkout);
        TicketPayResultActivity result = nextStarted(TicketPayResultActivity.class);
        see(result, app.getString(R.string.v2_pay_success));
        // The PayPal check sends the payment id in its orderid field, and the result page shows
        // $4.20.
        assertEquals("PAY-7", backend.lastCall("v2/pay/paypal/check").json().getString("orderid"));
        assertTrue(texts(root(result)).contains("$4.20"));
    }

    @Test
    public void aPayPalPaymentTheBackendDoesNotKnowOffersCustomerContact() {
        signIn("13800000001");
        PreferenceUtils.INSTANCE.savePriceType("USD");
        OrderConfirmActivity confirm = confirmOrder(7);
        row(confirm.findViewById(R.id.rv_pay_type), 0).performClick();
        PaymentActivity.nextResult = new PaymentConfirmation(new ProofOfPayment("PAY-8"));
        confirm.findViewById(R.id.tv_pay).performClick();
        PaymentActivity checkout = nextStarted(PaymentActivity.class);
        // PayPal has not told the backend about its payment yet: the check finds no order.
        returnTo(confirm, checkout);
        // The backend finds no order for this payment, so the app offers to contact customer
        // service.
        String message = app.getString(R.string.pay_error_plesae_link_custom);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        Dialog shown = ShadowDialog.getLatestDialog();
        // A device shows a dialog only on a screen's window: one without that screen's token throws BadTokenException.
        assertEquals(confirm.getWindow().getAttributes().token, shown.getWindow().getAttributes().token);
        // Confirming the dialog opens the customer-contact screen.
        tap(shown.getWindow().getDecorView(), app.getString(R.string.ensure));
        assertEquals(LinkCustomActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // --- helpers ---

    /** From the start, signed in: books one child ticket of the first ticket this many days ahead, on to the confirmation. */
    private OrderConfirmActivity confirmOrder(int daysAhead) {
        OrderTicketActivity book = openBooking(0);
        TicketDatePickerActivity picker = next(TicketDatePickerActivity.class);
        pickDay(picker, daysAhead);
        picker.findViewById(R.id.tv_title_menu).performClick();
        returnTo(book, picker);
        // Row 1 is the child type, and one increment books one ticket.
        row(book.findViewById(R.id.rv_ticket_type), 1).findViewById(R.id.tv_increase).performClick();
        book.findViewById(R.id.tv_next).performClick();
        OrderConfirmActivity confirm = next(OrderConfirmActivity.class);
        // The contact form takes name, phone and email, and the phone row's prefix opens the
        // area-code select screen.
        RecyclerView contact = confirm.findViewById(R.id.edit_contact).findViewById(R.id.rv_tourists);
        type(row(contact, 0), "王芳");
        type(row(contact, 1), "13800000001");
        type(row(contact, 2), "wang.fang@example.com");
        row(contact, 1).findViewById(R.id.pre_linear).performClick();
        Intent areaCode = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), areaCode.getComponent().getClassName());
        // "+86" comes back for request code 110, and idle lets the form show it.
        shadowOf(confirm).receiveResult(areaCode, 110, new Intent().putExtra("number", "+86"));
        idle();
        return confirm;
    }

    /**
     * Opens the next screen and lays it out before the backend answers it, as a device draws a
     * screen's first frame before its network answer lands (the backend waits while the test holds it).
     */
    private <T extends Activity> T nextLaidOut(Class<T> expected) {
        T activity;
        // Holding the backend's lock keeps its answer waiting until the measure and layout at 1080
        // × 1920 are done.
        synchronized (backend) {
            activity = next(expected);
            View decor = root(activity);
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
        }
        return activity;
    }

    /** The newest ticket order in the backend. */
    private JSONObject lastOrder() {
        // Takes the newest order of any user; it needs at least one stored order, since an empty
        // list gives index -1.
        JSONArray orders = backend.store.list("orders");
        return orders.getJSONObject(orders.size() - 1);
    }

    /** Types into a form row's text field as a user does: it gets the focus first. */
    private void type(View formRow, String value) {
        EditText field = formRow.findViewById(R.id.et_item_content);
        // Focus comes first so that the row's field handling sees the text as typed input, and
        // idle lets it settle.
        field.requestFocus();
        field.setText(value);
        idle();
    }

    /**
     * Walks the tree depth first and adds each view before its children, so the result lists views
     * in tree order.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    /** From the start, signed in: the ticket's page, then "book". */
    private OrderTicketActivity openBooking(int position) {
        TicketIntroductionActivity intro = openTicket(position);
        // Booking carries the loaded ticket details in its intent, so the test waits until the
        // name is filled in.
        waitFor(() -> ((TextView) intro.findViewById(R.id.tv_overview_ticket_name)).getText().length() > 0);
        intro.findViewById(R.id.btn_order).performClick();
        return next(OrderTicketActivity.class);
    }

    /** Taps the day this many days ahead in the picker's month grids; returns it as yyyy-MM-dd. */
    private String pickDay(Activity picker, int daysAhead) {
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysAhead);
        // The month index is the year difference × 12 plus the month difference. From December to
        // the next January it is 1 × 12 + 0 − 11 = 1.
        View month = row(picker.findViewById(R.id.date_picker),
                (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - now.get(Calendar.MONTH));
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // slot counts cells from the grid's top left, with Sunday as column 0. For a month
        // starting on a Wednesday, day 10 gives 3 + 10 − 1 = 12, which is column 5 of week row 1.
        int slot = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        float cell = month.getWidth() / 7f;
        float rowHeight = 44 * app.getResources().getDisplayMetrics().density;
        float x = cell * (slot % 7) + cell / 2;
        // Rows are 44 dp high, two rows sit above the first week, and the tap lands in the middle
        // of the cell.
        float y = rowHeight * (slot / 7 + 2) + rowHeight / 2;
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The day is returned as yyyy-MM-dd, the form that the booking page and the order use.
        return String.format(Locale.US, "%tF", day);
    }

    /** From the start: the home page's first city, its ticket at this position, the ticket's page. */
    private TicketIntroductionActivity openTicket(int position) {
        MainActivity main = launchToMain();
        // Position picks a ticket in the first city's ticket list.
        row(waitForList(main, MainDestinationAdapter.class), 0).performClick();
        HomeDestinationDetailActivity city = next(HomeDestinationDetailActivity.class);
        row(waitForList(city, DestinationTicketAdapter.class), position).performClick();
        return next(TicketIntroductionActivity.class);
    }

    /** Waits until the screen shows this text. */
    private void see(Activity activity, String text) {
        try {
            waitFor(() -> withText(root(activity), text) != null);
        } catch (AssertionError e) {
            // On failure the test reports what the screen shows and every backend call so far.
            throw new AssertionError("\"" + text + "\" not in " + texts(root(activity)) + "; calls: " + callPaths());
        }
    }

    private String callPaths() {
        StringBuilder out = new StringBuilder();
        // Each call is written as its method, a space and its path, followed by a comma.
        for (backend.Call call : backend.calls()) out.append(call.method).append(' ').append(call.path).append(", ");
        return out.toString();
    }

    /** Waits until a shown list with an adapter of this class holds at least the given number of rows. */
    private RecyclerView waitForList(Activity activity, Class<?> adapter, int rows) {
        // A one-element array lets the polling lambda hand back the list it found.
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            found[0] = list(root(activity), adapter, rows);
            return found[0] != null;
        });
        return found[0];
    }

    private RecyclerView waitForList(Activity activity, Class<?> adapter) {
        return waitForList(activity, adapter, 1);
    }

    private static RecyclerView list(View view, Class<?> adapter, int rows) {
        // A view that is not visible stops the search below it, so hidden lists are never
        // returned.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The first depth-first match whose adapter is of the class and holds at least the given
        // number of rows wins.
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())
                && ((RecyclerView) view).getAdapter().getItemCount() >= rows) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i), adapter, rows);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The laid-out row at this position. */
    private View row(View list, int position) {
        return row((RecyclerView) list, position);
    }

    private View row(RecyclerView list, int position) {
        // The list is measured 1080 wide and at most 4000 high and then laid out. Only rows that
        // fit within that height get a holder, and a missing one fails the assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
