// Stand-in for the ASA hotel system's SOAP service (http://<percorsoasa>/<aziendaasa>/ws/hotel): it keeps the articles it is sent, answers room and guest queries from its own guests, and records room charges.
package hosts;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The hotel of one company code: /<company>/ws/hotel/masterdata/article and /<company>/ws/hotel/reservation
 * take the SOAP envelopes that asaservice and asautils write, told apart by the element inside Body:
 * updateArticleMasterData (its articles are kept by code), getInHouseRoomReservations and
 * getInHouseRoomReservation (answered from the guests checked in here, in the shape asautils reads through
 * xml2map), postRoomChargeDocument (recorded when the room is in house: success 1; else success 0 and an error).
 * Any other operation gets a SOAP fault (500). Each request body is also written to <op>-<n>.xml in the data dir.
 */
public class HotelStandIn {
	public static final int DEFAULT_PORT = 8087;
	private final String host, company;
	private final int port;
	private final File dir;
	/**
	 * Guests, articles and charges live only in memory and are gone when the process ends, unlike
	 * the data a hotel system stores.
	 */
	private final Map<String, String[]> rooms = new LinkedHashMap<>();
	private final Map<String, Map<String, String>> articles = new LinkedHashMap<>();
	private final List<Map<String, Object>> charges = new ArrayList<>();
	private int requests;
	private HttpServer server;

	public HotelStandIn(String host, int port, String company, File dataDir) {
		this.host = host;
		this.port = port;
		this.company = company;
		this.dir = dataDir;
	}

	public synchronized void start() throws IOException {
		dir.mkdirs();
		server = HttpServer.create(new InetSocketAddress(host, port), 0);
		server.createContext("/" + company + "/ws/hotel/", this::handle);
		server.start();
	}

	public synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	/** A guest, head of the reservation, stays in the room (replacing whoever was there); dates yyyy-MM-dd. */
	public synchronized void checkIn(String room, long reservation, long roomGuestId, long guestId, String lastName, String firstName, String arrival,
			String departure) {
		rooms.put(room, new String[] { String.valueOf(reservation), String.valueOf(roomGuestId), String.valueOf(guestId), lastName, firstName, arrival,
				departure });
	}

	public synchronized void checkOut(String room) {
		rooms.remove(room);
	}

	/** The articles received, by code: code, name, taxCode, groupCode, price, type as sent. */
	public synchronized Map<String, Map<String, String>> articles() {
		return new LinkedHashMap<>(articles);
	}

	/** The charges recorded: room, roomGuestID, accountID, and items (a list of code, description, quantity, price, amount...). */
	public synchronized List<Map<String, Object>> charges() {
		return new ArrayList<>(charges);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String op = "", answer;
		int status = 200;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
			Element request = firstChild((Element) root.getElementsByTagNameNS("*", "Body").item(0));
			op = request.getLocalName();
			Files.write(new File(dir, op + "-" + ++requests + ".xml").toPath(), body);
			if (op.equals("updateArticleMasterData")) {
				for (Element a : elements(request, "article"))
					articles.put(text(a, "code"), fields(a));
				answer = "<success>1</success>";
			} else if (op.equals("getInHouseRoomReservations")) {
				StringBuilder b = new StringBuilder();
				for (String room : rooms.keySet())
					b.append("<roomReservation>").append(reservation(room)).append("</roomReservation>");
				answer = b.toString();
			} else if (op.equals("getInHouseRoomReservation")) {
				String room = text((Element) request.getElementsByTagNameNS("*", "room").item(0), "number");
				answer = rooms.containsKey(room) ? reservation(room) : "";
			} else if (op.equals("postRoomChargeDocument")) {
				Element account = elements(request, "roomAccount").get(0);
				String room = text((Element) account.getElementsByTagNameNS("*", "room").item(0), "number");
				if (rooms.containsKey(room)) {
					Map<String, Object> charge = new LinkedHashMap<>();
					charge.put("room", room);
					charge.put("roomGuestID", text(account, "roomGuestID"));
					charge.put("accountID", text(account, "accountID"));
					List<Map<String, String>> items = new ArrayList<>();
					for (Element i : elements(request, "item"))
						items.add(fields(i));
					charge.put("items", items);
					charges.add(charge);
					answer = "<success>1</success><error></error>";
				} else
					answer = "<success>0</success><error>Camera " + room + " non occupata</error>";
			} else
				throw new IllegalArgumentException("operazione sconosciuta " + op);
			answer = "<" + op + "Response xmlns=\"http://www.asahotel.com/hotel\"><" + op + "Result>" + answer + "</" + op + "Result></" + op + "Response>";
		} catch (Exception e) {
			status = 500;
			answer = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
		}
		byte[] b = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + answer
				+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	/** A room's reservation as getInHouseRoomReservation(s) answers it: one room guest, who is also the holder. */
	private String reservation(String room) {
		String[] g = rooms.get(room);
		String guest = "<guest><id>" + g[2] + "</id><lastName>" + escape(g[3]) + "</lastName><firstName>" + escape(g[4])
				+ "</firstName><gender></gender><dateOfBirth></dateOfBirth><street></street><postalCode></postalCode><city></city><provinceCode></provinceCode></guest>";
		// Every reservation comes back with one adult and a single room guest who is also the
		// holder, with empty gender, birth date, address and board code, whatever the stay would
		// really hold.
		return "<room><number>" + escape(room) + "</number></room><reservation><number>" + g[0] + "</number>" + guest + "</reservation><adults>1</adults><table></table>"
				+ "<arrival>" + g[5] + "</arrival><departure>" + g[6] + "</departure><roomGuests><roomGuest><id>" + g[1] + "</id><arrival>" + g[5]
				+ "</arrival><departure>" + g[6] + "</departure><boardCode></boardCode><familyMember>0</familyMember>" + guest + "</roomGuest></roomGuests>";
	}

	private static Element firstChild(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		throw new IllegalArgumentException("Body vuoto");
	}

	private static List<Element> elements(Element e, String name) {
		List<Element> l = new ArrayList<>();
		NodeList nl = e.getElementsByTagNameNS("*", name);
		for (int i = 0; i < nl.getLength(); i++)
			l.add((Element) nl.item(i));
		return l;
	}

	private static String text(Element e, String name) {
		List<Element> l = elements(e, name);
		return l.isEmpty() ? "" : l.get(0).getTextContent().trim();
	}

	/** The text of each child element of e, by name. */
	private static Map<String, String> fields(Element e) {
		Map<String, String> m = new LinkedHashMap<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				m.put(n.getLocalName(), n.getTextContent().trim());
		return m;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Arguments: [port (8087)] [company code (1)] [data dir (target/hotel)] [host]. Runs until killed; no guest is in house. */
	public static void main(String[] args) throws Exception {
		HotelStandIn h = new HotelStandIn(args.length > 3 ? args[3] : "127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
				args.length > 1 ? args[1] : "1", new File(args.length > 2 ? args[2] : "target/hotel"));
		h.start();
		System.out.println("Hotel system on http://" + h.host + ":" + h.port + "/" + h.company + "/ws/hotel, data in " + h.dir.getAbsolutePath());
		Thread.currentThread().join();
	}
}
