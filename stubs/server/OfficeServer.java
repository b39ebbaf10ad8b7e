package officeserver;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

/**
 * Stand-in for the office server the app talks to (the real one is not available). A plain JDK
 * HTTP server on loopback that answers the requests the app sends from the records in
 * stubs/server/records.txt (kept in memory; requests change them) and serves images and
 * attachments from stubs/server/files/.
 * Run from the project root: java stubs/server/OfficeServer.java [port]   (default 18080)
 */
public class OfficeServer {
	static final String DIR = "stubs/server/";
	static final Charset UTF8 = StandardCharsets.UTF_8, LATIN = StandardCharsets.ISO_8859_1;
	static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	/** Record kinds of records.txt and their fields in line order; the first field is the id. */
	static final String[][] KINDS = {
		{"user", "login", "password", "person"},
		{"dept", "id", "name"},
		{"person", "id", "name", "gender", "mobile", "officePhone", "email", "officeAddress", "dept", "photo", "personNo"},
		{"banner", "order", "title", "image"},
		{"flow", "id", "name"},
		{"doc", "id", "flow", "applier", "charger", "start", "update", "title", "attach"},
		{"dep", "manager", "managerWord", "managerTime", "vice", "viceWord", "viceTime"},
		{"layer", "name"},
		{"check", "id", "person", "comment", "time", "attach"},
		{"cat", "id", "name", "parent"},
		{"info", "id", "cat", "author", "created", "end", "title", "content", "attach", "likers"},
		{"comment", "info", "person", "time", "content"},
		{"meet", "meetId", "meetDate", "meetName", "compere", "organizeName", "meetRoom", "attendInfor", "content", "demand", "attachmentStr"},
		{"sched", "scheduleId", "person", "startDate", "endDate", "jobTitle", "jobContent", "demand", "attachment"},
		{"act", "actId", "manager", "status", "actTime", "toTime", "cutDate", "actTitle", "actItem", "actPlace", "actRule", "memo", "mainPic", "twoPic", "registerWay"},
		{"reg", "person", "time"},
		{"sign", "person", "time", "location"}};
	static final Set<String> DATES = new HashSet<String>(Arrays.asList("start", "update", "managerTime", "viceTime", "time",
			"created", "end", "meetDate", "startDate", "endDate", "actTime", "toTime", "cutDate"));

	static class Rec extends LinkedHashMap<String, String> {
		String s(String k) { String v = get(k); return v == null ? "" : v; }
	}

	static class Res {
		int code; String type; byte[] body; String cookie;
		Res(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
	}

	final int port;
	final LocalDate today = LocalDate.now();
	final Map<String, List<Rec>> recs = new HashMap<String, List<Rec>>();
	final Map<String, Rec> sessions = new HashMap<String, Rec>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	int seq = 9000;
	String base, me;
	ServerSocket ss;
	Thread acceptor;

	/** Loads fresh records from stubs/server/records.txt (relative to the working directory). */
	public OfficeServer(int port) throws IOException {
		this.port = port;
		Map<String, String[]> kinds = new HashMap<String, String[]>();
		for (String[] k : KINDS) kinds.put(k[0], k);
		Map<String, Rec> last = new HashMap<String, Rec>();
		for (String line : Files.readAllLines(Paths.get(DIR + "records.txt"), UTF8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			int sp = line.indexOf(' ');
			String kind = sp < 0 ? line : line.substring(0, sp);
			String[] f = line.substring(sp + 1).split("\\|", -1);
			Rec r = new Rec(), doc = last.get("doc");
			if (kind.equals("data")) {	// custom form data of the last doc: key=value|key=value
				for (String kv : f) {
					String v = kv.substring(kv.indexOf('=') + 1).trim();
					doc.put("c." + kv.substring(0, kv.indexOf('=')).trim(), v.matches("t([+-]\\d+)?") ? date(v) : v);
				}
				continue;
			}
			String[] names = kinds.get(kind);
			for (int k = 1; k < names.length && k <= f.length; k++)
				r.put(names[k], DATES.contains(names[k]) ? date(f[k - 1].trim()) : f[k - 1].trim());
			if (kind.equals("dep")) { doc.putAll(r); continue; }
			if (kind.equals("layer")) { r.put("doc", doc.s("id")); r.put("no", String.valueOf(of("layer", "doc", doc.s("id")).size() + 1)); }
			if (kind.equals("check")) { r.put("doc", doc.s("id")); r.put("layer", last.get("layer").s("no")); }
			if (kind.equals("reg") || kind.equals("sign")) { r.put("act", last.get("act").s("actId")); r.put("id", String.valueOf(++seq)); }
			if (kind.equals("comment")) r.put("id", String.valueOf(++seq));
			all(kind).add(r);
			last.put(kind, r);
		}
	}

	/** "t", "t+3", "t-2" = today plus days; "12" = day 12 of this month; an optional " HH:mm" follows. */
	String date(String v) {
		if (v.isEmpty()) return v;
		String[] p = v.split(" ");
		LocalDate d = p[0].startsWith("t") ? today.plusDays(p[0].length() > 1 ? Integer.parseInt(p[0].substring(1)) : 0)
				: today.withDayOfMonth(Math.min(Integer.parseInt(p[0]), today.lengthOfMonth()));
		return p.length > 1 ? d + " " + p[1] : d.toString();
	}

	/** Binds on loopback and serves each connection on its own daemon thread. */
	public void start() {
		try {
			ss = new ServerSocket();
			ss.setReuseAddress(true);
			ss.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		acceptor = new Thread(() -> {
			while (!ss.isClosed()) {
				try {
					final Socket s = ss.accept();
					Thread t = new Thread(() -> serve(s));
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "office-server");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Closes the port and returns once the acceptor has ended, as until then it may still take a connection. */
	public void stop() {
		try {
			if (ss != null) ss.close();
			if (acceptor != null) acceptor.join();
		} catch (IOException | InterruptedException e) {
			// already closed
		}
	}

	public static void main(String[] args) throws Exception {
		OfficeServer s = new OfficeServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		s.start();
		System.out.println("Office stand-in server: http://127.0.0.1:" + s.port + "/oa/");
		s.acceptor.join();
	}

	// ---- HTTP ----

	void serve(Socket so) {
		try (Socket s = so) {
			s.setSoTimeout(20000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			String line = readLine(in);
			if (line == null || line.indexOf(' ') < 0) return;
			Map<String, String> h = new HashMap<String, String>();
			for (String l; (l = readLine(in)) != null && !l.isEmpty(); ) {
				int c = l.indexOf(':');
				if (c > 0) h.put(l.substring(0, c).trim().toLowerCase(), l.substring(c + 1).trim());
			}
			byte[] body = new byte[h.containsKey("content-length") ? Integer.parseInt(h.get("content-length")) : 0];
			new DataInputStream(in).readFully(body);
			// the target may hold raw spaces (unencoded texts): it runs from the first to the last space
			int a = line.indexOf(' '), b = line.lastIndexOf(' ');
			String target = b > a ? line.substring(a + 1, b) : line.substring(a + 1);
			int qm = target.indexOf('?');
			Map<String, String> q = new HashMap<String, String>();
			if (qm >= 0) query(target.substring(qm + 1), q);
			String ct = h.get("content-type");
			if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) query(new String(body, LATIN), q);
			Res r;
			try {
				r = handle(decode(qm < 0 ? target : target.substring(0, qm), false), q, h, body);
			} catch (FileNotFoundException e) {
				r = new Res(404, "text/plain", "not found".getBytes(UTF8));
			} catch (RuntimeException e) {
				r = new Res(400, "text/plain", ("bad request: " + e).getBytes(UTF8));
			}
			StringBuilder hd = new StringBuilder("HTTP/1.1 ").append(r.code)
					.append(r.code == 200 ? " OK" : r.code == 401 ? " Unauthorized" : r.code == 404 ? " Not Found" : " Bad Request")
					.append("\r\nContent-Type: ").append(r.type).append("\r\nContent-Length: ").append(r.body.length).append("\r\n");
			if (r.cookie != null) hd.append("Set-Cookie: ").append(r.cookie).append("\r\n");
			OutputStream out = s.getOutputStream();
			out.write(hd.append("Connection: close\r\n\r\n").toString().getBytes(LATIN));
			out.write(r.body);
			out.flush();
		} catch (IOException e) {
			// client went away
		}
	}

	/** One line as ISO-8859-1 (one char per byte), no length limit. */
	static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') b.write(c);
		if (c == -1 && b.size() == 0) return null;
		String s = new String(b.toByteArray(), LATIN);
		return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
	}

	static void query(String s, Map<String, String> q) {
		for (String p : s.split("&")) {
			int e = p.indexOf('=');
			if (!p.isEmpty()) q.putIfAbsent(decode(e < 0 ? p : p.substring(0, e), true), e < 0 ? "" : decode(p.substring(e + 1), true));
		}
	}

	/** Form decoding over bytes: %XX and raw bytes are read as UTF-8, or as ISO-8859-1 if not valid UTF-8. */
	static String decode(String s, boolean plus) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '+' && plus) b.write(' ');
			else if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
				b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else b.write(c);
		}
		byte[] a = b.toByteArray();
		try {
			return UTF8.newDecoder().decode(ByteBuffer.wrap(a)).toString();
		} catch (CharacterCodingException e) {
			return new String(a, LATIN);
		}
	}

	// ---- tiny JSON writer ----

	static Map<String, Object> o(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static void json(StringBuilder b, Object v) {
		if (v instanceof Map) {
			b.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (b.charAt(b.length() - 1) != '{') b.append(',');
				json(b, String.valueOf(e.getKey()));
				b.append(':');
				json(b, e.getValue());
			}
			b.append('}');
		} else if (v instanceof Collection) {
			b.append('[');
			for (Object x : (Collection<?>) v) {
				if (b.charAt(b.length() - 1) != '[') b.append(',');
				json(b, x);
			}
			b.append(']');
		} else if (v instanceof Number || v instanceof Boolean) {
			b.append(v);
		} else {
			b.append('"');
			for (char c : String.valueOf(v).toCharArray()) {
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			b.append('"');
		}
	}

	static Res json(Object v) {
		StringBuilder b = new StringBuilder();
		json(b, v);
		return new Res(200, "application/json;charset=UTF-8", b.toString().getBytes(UTF8));
	}

	// ---- records ----

	List<Rec> all(String kind) {
		List<Rec> l = recs.get(kind);
		if (l == null) recs.put(kind, l = new ArrayList<Rec>());
		return l;
	}

	List<Rec> of(String kind, String key, String val) {
		List<Rec> l = new ArrayList<Rec>();
		for (Rec r : all(kind)) if (r.s(key).equals(val)) l.add(r);
		return l;
	}

	/** The record of that id, or an empty one. */
	Rec get(String kind, String id) {
		List<Rec> l = of(kind, KINDS_ID.get(kind), id == null ? "" : id);
		return l.isEmpty() ? new Rec() : l.get(0);
	}

	Rec need(String kind, String id) throws FileNotFoundException {
		Rec r = get(kind, id);
		if (r.isEmpty()) throw new FileNotFoundException(kind + " " + id);
		return r;
	}

	static final Map<String, String> KINDS_ID = new HashMap<String, String>();
	static {
		for (String[] k : KINDS) KINDS_ID.put(k[0], k.length > 1 ? k[1] : "id");
		KINDS_ID.put("reg", "id");
		KINDS_ID.put("sign", "id");
		KINDS_ID.put("comment", "id");
	}

	/** Sorted by key (numbers as numbers), then by id; newest first when desc. */
	static List<Rec> sort(List<Rec> l, final String key, final boolean desc) {
		Collections.sort(l, (x, y) -> {
			int c = cmp(x.s(key), y.s(key));
			if (c == 0) c = cmp(x.s("id"), y.s("id"));
			return desc ? -c : c;
		});
		return l;
	}

	static int cmp(String a, String b) {
		return a.matches("\\d{1,18}") && b.matches("\\d{1,18}") ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b);
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String nz(String s) { return s == null ? "" : s.trim(); }

	static String now() { return LocalDateTime.now().format(FMT); }

	/** Copy of a record; the named fields as numbers. */
	static Map<String, Object> out(Rec r, String... ints) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(r);
		for (String k : ints) m.put(k, num(r.s(k)));
		return m;
	}

	static Map<String, Object> rtn(boolean ok) { return o("_RtnTag", ok ? 1 : 0); }

	/** Absolute image URL on this server (from the request's Host), "" for none. */
	String img(String name) { return name.isEmpty() ? "" : base + "img/" + name; }

	String pname(String id) { return get("person", id).s("name"); }

	Map<String, Object> person(String id) {
		Rec p = get("person", id);
		return o("personId", num(id), "personName", p.s("name"), "personNo", p.s("personNo"), "mobile", p.s("mobile"),
				"officePhone", p.s("officePhone"), "photoAttachment", img(p.s("photo")),
				"department", o("organizeName", get("dept", p.s("dept")).s("name")));
	}

	/** jqGrid paging: total = number of pages. */
	static Map<String, Object> page(List<Object> l, Map<String, String> q) {
		int rows = num(nz(q.get("rows"))) > 0 ? num(q.get("rows")) : 20, pg = Math.max(1, num(nz(q.get("page"))));
		int from = Math.min(l.size(), (pg - 1) * rows);
		return o("total", (l.size() + rows - 1) / rows, "page", pg, "records", l.size(),
				"rows", new ArrayList<Object>(l.subList(from, Math.min(l.size(), from + rows))));
	}

	boolean has(String kind, String act) {
		for (Rec r : of(kind, "act", act)) if (r.s("person").equals(me)) return true;
		return false;
	}

	Rec myCheck(Rec d) {
		for (Rec c : of("check", "doc", d.s("id"))) if (c.s("person").equals(me) && c.s("comment").isEmpty()) return c;
		return null;
	}

	boolean canDep(Rec d) {
		return d.s("manager").equals(me) && d.s("managerWord").isEmpty() || d.s("vice").equals(me) && d.s("viceWord").isEmpty();
	}

	Set<String> likers(Rec i) {
		Set<String> s = new TreeSet<String>(Arrays.asList(i.s("likers").split(",")));
		s.remove("");
		return s;
	}

	Map<String, Object> infoRow(Rec i) {
		Rec c = get("cat", i.s("cat"));
		return o("inforId", num(i.s("id")), "inforTitle", i.s("title"), "inforContent", i.s("content"), "createTime", i.s("created"),
				"endDate", i.s("end"), "attachment", i.s("attach"),
				"category", o("categoryId", num(c.s("id")), "categoryName", c.s("name"), "parent", o("categoryId", num(c.s("parent")))),
				"author", o("person", person(i.s("author"))));
	}

	Map<String, Object> infos(String cat, String kw, Map<String, String> q) {
		List<Object> l = new ArrayList<Object>();
		for (Rec i : sort(of("info", "cat", nz(cat)), "created", true))
			if (kw == null || i.s("title").toLowerCase().contains(kw.trim().toLowerCase())) l.add(infoRow(i));
		return page(l, q);
	}

	Map<String, Object> flows(String flow, String kw, Map<String, String> q) {
		List<Object> l = new ArrayList<Object>();
		for (Rec d : sort(of("doc", "flow", nz(flow)), "update", true))
			if (kw == null || d.s("title").toLowerCase().contains(kw.trim().toLowerCase()))
				l.add(o("instanceId", num(d.s("id")), "instanceTitle", d.s("title"), "updateTime", d.s("update"),
						"applier", pname(d.s("applier")), "applierPhoto", img(get("person", d.s("applier")).s("photo"))));
		return page(l, q);
	}

	// ---- requests ----

	synchronized Res handle(String path, Map<String, String> q, Map<String, String> h, byte[] body) throws IOException {
		base = "http://" + (h.containsKey("host") ? h.get("host") : "127.0.0.1:" + port) + "/oa/";
		if (!path.startsWith("/oa/m/") || !path.endsWith(".do")) return file(path);
		String name = path.substring(6, path.length() - 3);
		if (name.equals("login")) return login(q);
		Rec user = null;
		for (String c : nz(h.get("cookie")).split(";"))
			if (c.trim().startsWith("JSESSIONID=")) user = sessions.get(c.trim().substring(11));
		if (user == null) return new Res(401, "text/plain", "no valid session".getBytes(UTF8));
		me = user.s("person");
		Object r;
		switch (name) {
		case "contacts": {	// 1: the whole directory
			List<Object> l = new ArrayList<Object>();
			for (Rec p : all("person"))
				l.add(o("personName", p.s("name"), "mobile", p.s("mobile"), "department", get("dept", p.s("dept")).s("name"), "officePhone", p.s("officePhone")));
			r = o("rows", l);
			break;
		}
		case "announcements":	// 2: announcements are category 2
			r = infos("2", null, q);
			break;
		case "infors":	// 3
			r = infos(q.get("categoryId"), null, q);
			break;
		case "inforSearch":	// 14
			r = infos(q.get("categoryId"), nz(q.get("searchString")), q);
			break;
		case "todo": {	// 4: documents waiting for the session user
			List<Object> l = new ArrayList<Object>();
			for (Rec d : sort(new ArrayList<Rec>(all("doc")), "update", true))
				if (myCheck(d) != null || canDep(d))
					l.add(o("instanceId", num(d.s("id")), "instanceTitle", d.s("title"), "updateTime", d.s("update"),
							"flowDefinition", o("flowName", get("flow", d.s("flow")).s("name")),
							"applier", o("person", o("photoAttachment", img(get("person", d.s("applier")).s("photo")))),
							"manager", o("personId", num(d.s("manager")))));
			r = o("total", l.size(), "_Instances", l);
			break;
		}
		case "instance": {	// 5
			Rec d = need("doc", q.get("instanceId")), mc = myCheck(d);
			List<Object> layers = new ArrayList<Object>();
			for (Rec ly : of("layer", "doc", d.s("id"))) {
				List<Object> cs = new ArrayList<Object>();
				String end = "";
				for (Rec c : of("check", "doc", d.s("id"))) {
					if (!c.s("layer").equals(ly.s("no"))) continue;
					cs.add(o("checkerName", pname(c.s("person")), "checkComment", c.s("comment"), "endDateStr", c.s("time"),
							"attatchment", c.s("attach").replace(',', '|')));
					end = end == null || c.s("comment").isEmpty() ? null : c.s("time").compareTo(end) > 0 ? c.s("time") : end;
				}
				layers.add(o("layer", num(ly.s("no")), "layerName", ly.s("name"), "startTimeStr", d.s("start"),
						"endTimeStr", end == null ? "" : end, "MCheckInfors", cs));
			}
			Map<String, Object> cd = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, String> e : d.entrySet()) if (e.getKey().startsWith("c.")) cd.put(e.getKey().substring(2), e.getValue());
			cd.put("instanceId", num(d.s("id")));
			cd.put("id", num(d.s("id")));
			r = o("_CanDepCheck", canDep(d), "_CanCheck", mc != null, "_CheckId", mc == null ? 0 : num(mc.s("id")),
					"_Instance", o("instanceTitle", d.s("title"), "applierName", pname(d.s("applier")), "chargerName", pname(d.s("charger")),
							"startTimeStr", d.s("start"), "attach", d.s("attach").replace(',', '|'),
							"managerName", pname(d.s("manager")), "managerWord", d.s("managerWord"), "checkTimeStr", d.s("managerTime"),
							"managerAttachment", "", "managerChecked", !d.s("managerWord").isEmpty(),
							"viceManagerName", pname(d.s("vice")), "viceManagerWord", d.s("viceWord"), "viceCheckTimeStr", d.s("viceTime"),
							"viceManagerAttachment", "", "viceManagerChecked", !d.s("viceWord").isEmpty(), "MLayers", layers),
					"_CustomDatas", Collections.singletonList(cd));
			break;
		}
		case "depCheck": {	// 12: department check word of the manager or vice manager
			Rec d = need("doc", q.get("instanceId"));
			String w = nz(q.get("checkWord"));
			boolean ok = !w.isEmpty() && canDep(d);
			if (ok) {
				String k = d.s("manager").equals(me) && d.s("managerWord").isEmpty() ? "manager" : "vice";
				d.put(k + "Word", w);
				d.put(k + "Time", now());
				d.put("update", now());
			}
			r = rtn(ok);
			break;
		}
		case "check": {	// 13: the user's opinion in a layer
			Rec d = need("doc", q.get("instanceId")), c = get("check", q.get("checkId"));
			String w = nz(q.get("checkComment"));
			boolean ok = !w.isEmpty() && c.s("doc").equals(d.s("id")) && c.s("person").equals(me) && c.s("comment").isEmpty();
			if (ok) {
				c.put("comment", w);
				c.put("time", now());
				d.put("update", now());
			}
			r = rtn(ok);
			break;
		}
		case "instances":	// 11
			r = flows(q.get("flowId"), null, q);
			break;
		case "instanceSearch":	// 15
			r = flows(q.get("flowId"), nz(q.get("searchString")), q);
			break;
		case "meetings": {	// 6
			List<Object> l = new ArrayList<Object>();
			for (Rec m : sort(new ArrayList<Rec>(all("meet")), "meetDate", false)) l.add(out(m, "meetId"));
			r = o("rows", l);
			break;
		}
		case "schedules": {	// 22: the user's entries
			List<Object> l = new ArrayList<Object>();
			for (Rec s : sort(of("sched", "person", me), "startDate", false)) {
				Map<String, Object> m = out(s, "scheduleId");
				m.remove("person");
				l.add(m);
			}
			r = o("Schedules", l);
			break;
		}
		case "infor": {	// 7
			Rec i = need("info", q.get("inforId"));
			Set<String> s = likers(i);
			r = o("_CommentCount", of("comment", "info", i.s("id")).size(), "_PraisedCount", s.size(), "_HasPraised", s.contains(me),
					"_InforDocument", Collections.singletonList(infoRow(i)));
			break;
		}
		case "comments": {	// 8: oldest first
			Rec i = need("info", q.get("inforId"));
			List<Object> l = new ArrayList<Object>();
			for (Rec c : sort(of("comment", "info", i.s("id")), "time", false))
				l.add(o("inforId", num(i.s("id")), "commentId", num(c.s("id")), "content", c.s("content"), "operaterName", pname(c.s("person")),
						"operateTime", c.s("time"), "operaterId", num(c.s("person")), "operaterIcon", img(get("person", c.s("person")).s("photo"))));
			r = o("_Comments", l);
			break;
		}
		case "praise": {	// 9: praiseTag 1 = like, 0 = unlike
			Rec i = need("info", q.get("inforId"));
			Set<String> s = likers(i);
			if ("1".equals(nz(q.get("praiseTag")))) s.add(me);
			else s.remove(me);
			i.put("likers", String.join(",", s));
			r = o("_RtnTag", 1, "_PraisedCount", s.size(), "_HasPraised", s.contains(me));
			break;
		}
		case "comment": {	// 10
			Rec i = need("info", q.get("inforId")), c = new Rec();
			String t = nz(q.get("content"));
			if (!t.isEmpty()) {
				c.put("info", i.s("id"));
				c.put("person", me);
				c.put("time", now());
				c.put("content", t);
				c.put("id", String.valueOf(++seq));
				all("comment").add(c);
			}
			r = rtn(!t.isEmpty());
			break;
		}
		case "activities": {	// 17
			List<Object> l = new ArrayList<Object>();
			for (Rec a : sort(new ArrayList<Rec>(all("act")), "actId", true))
				l.add(o("actId", num(a.s("actId")), "actTitle", a.s("actTitle"), "actTimeStr", a.s("actTime"), "toTimeStr", a.s("toTime"),
						"cutDateStr", a.s("cutDate"), "actPlace", a.s("actPlace"), "mainPicStr", img(a.s("mainPic")),
						"registerCount", of("reg", "act", a.s("actId")).size(), "status", num(a.s("status"))));
			r = page(l, q);
			break;
		}
		case "activity": {	// 16
			Rec a = need("act", q.get("actId"));
			String id = a.s("actId");
			List<Object> att = new ArrayList<Object>(), regs = new ArrayList<Object>();
			for (Rec g : of("sign", "act", id)) {
				boolean reged = false;
				for (Rec x : of("reg", "act", id)) reged |= x.s("person").equals(g.s("person"));
				att.add(o("attId", num(g.s("id")), "attLocation", g.s("location"), "attTime", g.s("time"), "hasReged", reged ? 1 : 0,
						"attender", o("person", o("personName", pname(g.s("person"))))));
			}
			for (Rec g : of("reg", "act", id))
				regs.add(o("regId", num(g.s("id")), "regTime", g.s("time"), "reger", o("person", o("personName", pname(g.s("person"))))));
			Map<String, Object> club = out(a, "actId", "status");
			club.put("mainPic", img(a.s("mainPic")));
			club.put("twoPic", img(a.s("twoPic")));
			club.put("manager", o("person", o("personName", pname(a.s("manager")))));
			r = o("_IsManager", a.s("manager").equals(me), "_Reged", has("reg", id), "_CanSign", canSign(a), "_CanReg", canReg(a),
					"_Signed", has("sign", id), "_Attenders", att, "_ClubInfor", Collections.singletonList(club), "_Registers", regs);
			break;
		}
		case "register":	// 18
		case "sign": {	// 19
			Rec a = need("act", q.get("actId")), g = new Rec();
			boolean ok = name.equals("sign") ? canSign(a) : canReg(a);
			if (ok) {
				g.put("person", me);
				g.put("time", now());
				if (name.equals("sign")) g.put("location", a.s("actPlace").replace("<br/>", " "));
				g.put("act", a.s("actId"));
				g.put("id", String.valueOf(++seq));
				all(name.equals("sign") ? "sign" : "reg").add(g);
			}
			r = rtn(ok);
			break;
		}
		case "activityStatus": {	// 20: the activity's manager sets status 0-5
			Rec a = need("act", q.get("actId"));
			String st = nz(q.get("status"));
			boolean ok = a.s("manager").equals(me) && st.matches("[0-5]");
			if (ok) a.put("status", st);
			r = rtn(ok);
			break;
		}
		case "uploadIcon": {	// 21: multipart field "image" becomes the user's photo, under a new name
			byte[] img = part(body, h.get("content-type"));
			boolean ok = img != null && img.length > 0;
			if (ok) {
				String n = "p" + me + "-" + (++seq) + "-" + nz(q.get("imageName")).replaceAll("[^A-Za-z0-9._-]", "_");
				uploads.put(n, img);
				get("person", me).put("photo", n);
			}
			r = rtn(ok);
			break;
		}
		default:
			throw new FileNotFoundException(name);
		}
		return json(r);
	}

	boolean canReg(Rec a) { return a.s("status").equals("2") && !has("reg", a.s("actId")); }

	boolean canSign(Rec a) { return a.s("status").equals("4") && !has("sign", a.s("actId")); }

	Res login(Map<String, String> q) {	// 0
		Rec u = get("user", nz(q.get("userName")));
		String pw = q.get("password");
		if (u.isEmpty() || !u.s("password").equals(pw)) return json(o("_SYSTEM_USER", new ArrayList<Object>()));
		String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		sessions.put(sid, u);
		Rec p = get("person", u.s("person"));
		int meetings = 0;
		for (Rec m : all("meet")) if (m.s("meetDate").compareTo(today.toString()) >= 0) meetings++;
		List<Object> banners = new ArrayList<Object>();
		for (Rec b : sort(new ArrayList<Rec>(all("banner")), "order", false))
			banners.add(o("attachment", img(b.s("image")), "imgTitle", b.s("title"), "imgOrder", num(b.s("order"))));
		Map<String, Object> m = o("_MEETING_COUNT", meetings,
				"_SYSTEM_USER", Collections.singletonList(o("userName", u.s("login"), "password", pw, "person_id", num(u.s("person")))),
				"_GLOBAL_PERSON", Collections.singletonList(o("personName", p.s("name"), "email", p.s("email"), "gender", num(p.s("gender")),
						"mobile", p.s("mobile"), "photoAttachment", img(p.s("photo")), "officeAddress", p.s("officeAddress"), "officePhone", p.s("officePhone"))),
				"_GLOBAL_DEPARTMENT", Collections.singletonList(o("organizeName", get("dept", p.s("dept")).s("name"))));
		if (!banners.isEmpty()) m.put("_INDEX_IMG", banners);	// an empty array would crash the home screen
		Res r = json(m);
		r.cookie = "JSESSIONID=" + sid + "; Path=/";
		return r;
	}

	/** Images and attachments (no session needed): looked up by the last path segment. */
	Res file(String path) throws IOException {
		String n = path.substring(path.lastIndexOf('/') + 1);
		byte[] b = uploads.get(n);
		File f = new File(DIR + "files", n);
		if (b == null && (!path.startsWith("/oa/") || n.isEmpty() || n.startsWith(".") || !f.isFile())) throw new FileNotFoundException(path);
		if (b == null) b = Files.readAllBytes(f.toPath());
		String ext = n.substring(n.lastIndexOf('.') + 1).toLowerCase();
		return new Res(200, ext.equals("png") ? "image/png" : ext.equals("jpg") ? "image/jpeg"
				: ext.equals("txt") ? "text/plain;charset=UTF-8" : "application/octet-stream", b);
	}

	/** The content of the first part of a multipart body. */
	static byte[] part(byte[] body, String type) {
		int i = type == null ? -1 : type.indexOf("boundary=");
		if (i < 0) return null;
		String bd = "--" + type.substring(i + 9).split(";")[0].replace("\"", "").trim(), s = new String(body, LATIN);
		int st = s.indexOf(bd), hd = st < 0 ? -1 : s.indexOf("\r\n\r\n", st), end = hd < 0 ? -1 : s.indexOf("\r\n" + bd, hd);
		return end < 0 ? null : Arrays.copyOfRange(body, hd + 4, end);
	}
}
