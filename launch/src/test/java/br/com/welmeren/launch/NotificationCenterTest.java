/*
 * Checks the notification service in an embedded Equinox started once, with no extra properties,
 * for the whole class. Each test subscribes a Recorder to a type or a group, sends or posts
 * notifications and unsubscribes, so no handler stays on the shared service. The thread each
 * Recorder sees tells synchronous send from asynchronous post.
 */
package br.com.welmeren.launch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotification.EventGroup;
import br.com.welmeren.osgi.notificationcenter.INotification.EventType;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.osgi.notificationcenter.INotificationSubscribe;
import br.com.welmeren.osgi.notificationcenter.NotificationHandler;

/**
 * The class timeout applies to each test on its own.
 */
@Timeout(60)
class NotificationCenterTest {

	private static Equinox equinox;
	private static INotificationService service;

	@BeforeAll
	static void start() throws Exception {
		equinox = Equinox.start(Map.of());
		service = equinox.service(INotificationService.class);
	}

	@AfterAll
	static void stop() throws Exception {
		equinox.close();
	}

	/** A handler that records what it receives and on which thread. */
	static final class Recorder extends NotificationHandler {
		/**
		 * Thread-safe lists, because post delivers on another thread while the test thread reads
		 * them.
		 */
		final List<INotification> received = new CopyOnWriteArrayList<>();
		final List<Thread> threads = new CopyOnWriteArrayList<>();
		/**
		 * Only the asynchronous test waits on it; the others check right after send returns.
		 */
		final CountDownLatch latch;

		Recorder(int expected) {
			this.latch = new CountDownLatch(expected);
		}

		@Override
		public void receive(INotification notification) {
			received.add(notification);
			threads.add(Thread.currentThread());
			latch.countDown();
		}
	}

	@Test
	void sendDeliversTypeSourceDataAndTimestampToTypeSubscriber() {
		Recorder recorder = new Recorder(1);
		// The handle returned here is what unsubscribe needs.
		INotificationSubscribe subscribe = service.subscribe(EventType.COMPILE_STARTED, recorder);
		INotification notification = service.createNotification(EventType.COMPILE_STARTED, "compiler");
		notification.setData("program", "MATA010.PRW");
		// Taken after the notification was created, so the check allows 1000 ms of slack in case
		// the timestamp comes from creation.
		Date before = new Date();
		service.send(notification);
		service.unsubscribe(subscribe);

		assertEquals(1, recorder.received.size());
		INotification got = recorder.received.get(0);
		assertEquals(EventType.COMPILE_STARTED, got.getEventType());
		assertEquals("compiler", got.getSource());
		assertEquals("MATA010.PRW", got.getData("program"));
		assertNotNull(got.getTimeStamp());
		assertFalse(got.getTimeStamp().before(new Date(before.getTime() - 1000)));
		// send delivers on the caller's own thread.
		assertEquals(Thread.currentThread(), recorder.threads.get(0));
	}

	@Test
	void groupSubscriberReceivesEveryTypeOfItsGroupOnly() {
		Recorder recorder = new Recorder(2);
		INotificationSubscribe subscribe = service.subscribe(EventGroup.MONITOR, recorder);
		service.send(service.createNotification(EventType.MONITOR_ADD_ITEM, this));
		// CONSOLE_ADD_ITEM is outside the MONITOR group, so the recorder must miss it while
		// keeping the other two in order.
		service.send(service.createNotification(EventType.CONSOLE_ADD_ITEM, this));
		service.send(service.createNotification(EventType.MONITOR_REFRESH, this));
		service.unsubscribe(subscribe);

		assertEquals(List.of(EventType.MONITOR_ADD_ITEM, EventType.MONITOR_REFRESH),
				recorder.received.stream().map(INotification::getEventType).toList());
	}

	@Test
	void postDeliversAsynchronously() throws InterruptedException {
		Recorder recorder = new Recorder(1);
		INotificationSubscribe subscribe = service.subscribe(EventType.PATCH_BUILD_END, recorder);
		service.post(service.createNotification(EventType.PATCH_BUILD_END, "patch"));
		// Waits up to 10 seconds for the single delivery before reading what arrived.
		assertTrue(recorder.latch.await(10, TimeUnit.SECONDS));
		service.unsubscribe(subscribe);

		assertEquals("patch", recorder.received.get(0).getSource());
		assertNotEquals(Thread.currentThread(), recorder.threads.get(0));
	}

	@Test
	void unsubscribeStopsDelivery() {
		Recorder recorder = new Recorder(1);
		// Subscribes and unsubscribes at once; a send afterwards must reach nothing, and since
		// send is synchronous the empty check is immediate.
		service.unsubscribe(service.subscribe(EventType.DEBUG_FINISH, recorder));
		service.send(service.createNotification(EventType.DEBUG_FINISH, this));

		assertTrue(recorder.received.isEmpty());
	}
}
