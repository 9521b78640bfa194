/*
 * Runs a loopback server: start binds the socket and starts a daemon accept thread, which gives
 * each accepted socket a Conn reading on its own daemon thread. Each Conn reads varint-prefixed
 * frames, decodes them and passes them to handle, which records logins, pings, acks and other
 * packets under lock, replies on the same socket and then wakes every waiter. The await helpers
 * re-run their check under lock, waking on each notify or every 50 ms, until it passes or the
 * timeout runs out. Pushes, connectedCount and recording of app packets count only connections
 * whose last auth succeeded, and send is synchronized so a push and a reply on one socket never
 * interleave their frames. start must come before getPort, and stop closes the server so the
 * accept loop ends, then drops every connection.
 */
package standin;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the TCP push server of the long connection (what TcpUtil's NettyProtoBufClient
 * talks to), for tests and the local launcher. Plain sockets on 127.0.0.1; state in memory.
 *
 * Wire: each packet is a varint32 length and then the protobuf message
 * {@code Packet { string id = 1; int32 type = 2; string body = 3; int64 time = 4; bool confirm = 5; }}.
 * Types 1..6 are the link's own: auth (body "brand@token@uid"), auth ok, auth fail, ping, pong,
 * ack (body = the acked id). The stand-in answers auth and pings, acks packets that ask for it,
 * records every other packet the app sends, and pushes what a run asks it to push.
 */
public final class TcpStandIn {

    public static final int TYPE_AUTH = 1;
    public static final int TYPE_AUTH_OK = 2;
    public static final int TYPE_AUTH_FAIL = 3;
    public static final int TYPE_PING = 4;
    public static final int TYPE_PONG = 5;
    public static final int TYPE_ACK = 6;

    /** Uploads of the app (see NettyMsgFactory). */
    public static final int TYPE_LOCATION_ONLINE = 11;
    public static final int TYPE_LOCATION_OFFLINE = 12;
    public static final int TYPE_LOCATION_ON_SERVICE = 13;
    public static final int TYPE_ORDER_STATUS = 21;

    /** One packet on the link. */
    public static final class Packet {
        public final String id;
        public final int type;
        public final String body;
        public final long time;
        public final boolean confirm;

        public Packet(String id, int type, String body, long time, boolean confirm) {
            this.id = id;
            this.type = type;
            this.body = body;
            this.time = time;
            this.confirm = confirm;
        }

        byte[] encode() {
            try {
                int size = CodedOutputStream.computeStringSize(1, id)
                        + CodedOutputStream.computeInt32Size(2, type)
                        + (body == null ? 0 : CodedOutputStream.computeStringSize(3, body))
                        + CodedOutputStream.computeInt64Size(4, time)
                        + (confirm ? CodedOutputStream.computeBoolSize(5, true) : 0);
                byte[] out = new byte[CodedOutputStream.computeUInt32SizeNoTag(size) + size];
                CodedOutputStream cos = CodedOutputStream.newInstance(out);
                cos.writeUInt32NoTag(size);
                cos.writeString(1, id);
                cos.writeInt32(2, type);
                if (body != null) cos.writeString(3, body);
                cos.writeInt64(4, time);
                if (confirm) cos.writeBool(5, true);
                cos.checkNoSpaceLeft();
                return out;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        static Packet decode(byte[] bytes) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            String id = "";
            int type = 0;
            String body = null;
            long time = 0;
            boolean confirm = false;
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: id = in.readString(); break;
                    case 2: type = in.readInt32(); break;
                    case 3: body = in.readString(); break;
                    case 4: time = in.readInt64(); break;
                    case 5: confirm = in.readBool(); break;
                    default: in.skipField(tag);
                }
            }
            return new Packet(id, type, body, time, confirm);
        }

        @Override
        public String toString() {
            return "Packet(id=" + id + ", type=" + type + ", confirm=" + confirm + ", body=" + body + ")";
        }
    }

    /** One client connection. */
    private final class Conn implements Runnable {
        final Socket socket;
        final OutputStream out;
        volatile String authContent;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(Packet p) throws IOException {
            out.write(p.encode());
            out.flush();
        }

        @Override
        public void run() {
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
                while (true) {
                    int first = in.read();
                    if (first < 0) break;
                    int len = CodedInputStream.readRawVarint32(first, in);
                    byte[] frame = new byte[len];
                    in.readFully(frame);
                    handle(this, Packet.decode(frame));
                }
            } catch (EOFException ignored) {
                // client went away
            } catch (IOException e) {
                // closed by stop() or dropConnections()
            } finally {
                conns.remove(this);
                closeQuietly(socket);
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        }
    }

    private final Object lock = new Object();
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final List<Packet> received = new ArrayList<>();
    private final Set<String> ackedIds = new LinkedHashSet<>();
    private int pings;
    private final List<String> authContents = new ArrayList<>();

    private ServerSocket server;
    private Thread acceptor;
    /** Null accepts any non-empty token. */
    private String acceptedToken;
    private boolean authAccepted = true;

    public TcpStandIn start() {
        return start(0);
    }

    /** Listens on 127.0.0.1:port (0 picks a free port). */
    public TcpStandIn start(int port) {
        try {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        } catch (IOException e) {
            throw new IllegalStateException("TCP stand-in cannot listen", e);
        }
        acceptor = new Thread(this::acceptLoop, "tcp-standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public void stop() {
        closeQuietly(server);
        dropConnections();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public String getHost() {
        return "127.0.0.1";
    }

    /** Clears what was recorded and accepts any login again; connections stay. */
    public void reset() {
        synchronized (lock) {
            received.clear();
            ackedIds.clear();
            authContents.clear();
            pings = 0;
            acceptedToken = null;
            authAccepted = true;
        }
    }

    // region settings

    /** Only this token logs in (null: any non-empty token). */
    public void setAcceptedToken(String token) {
        synchronized (lock) {
            acceptedToken = token;
        }
    }

    /** false makes every login fail with auth fail. */
    public void setAuthAccepted(boolean accepted) {
        synchronized (lock) {
            authAccepted = accepted;
        }
    }

    // endregion

    // region pushes

    /**
     * Pushes a message to every logged-in client and returns its id; with confirm the client
     * is expected to ack it (see {@link #isAcked(String)}).
     */
    public String push(int type, String body, boolean confirm) {
        Packet p = new Packet(UUID.randomUUID().toString(), type, body, System.currentTimeMillis(), confirm);
        for (Conn c : conns) {
            if (c.authContent == null) continue;
            try {
                c.send(p);
            } catch (IOException e) {
                closeQuietly(c.socket);
            }
        }
        return p.id;
    }

    /** Closes every client connection, as a server restart or a network cut would. */
    public void dropConnections() {
        for (Conn c : conns) closeQuietly(c.socket);
    }

    // endregion

    // region what happened

    /** Heartbeat pings received from clients. */
    public int pingCount() {
        synchronized (lock) {
            return pings;
        }
    }

    public int connectedCount() {
        int n = 0;
        for (Conn c : conns) if (c.authContent != null) n++;
        return n;
    }

    /** Waits until at least one client is logged in. */
    public boolean awaitConnected(long timeoutMs) {
        return await(timeoutMs, () -> connectedCount() > 0);
    }

    /** Auth contents of every login, oldest first. */
    public List<String> getAuthContents() {
        synchronized (lock) {
            return new ArrayList<>(authContents);
        }
    }

    /** Every packet the app sent, except auth, pings and acks. */
    public List<Packet> getReceived() {
        synchronized (lock) {
            return new ArrayList<>(received);
        }
    }

    public List<Packet> getReceived(int type) {
        List<Packet> list = new ArrayList<>();
        for (Packet p : getReceived()) if (p.type == type) list.add(p);
        return list;
    }

    /** Waits for the first packet of this type that the app sends; null on timeout. */
    public Packet awaitReceived(int type, long timeoutMs) {
        Packet[] found = new Packet[1];
        await(timeoutMs, () -> {
            List<Packet> list = getReceived(type);
            if (list.isEmpty()) return false;
            found[0] = list.get(0);
            return true;
        });
        return found[0];
    }

    public boolean isAcked(String id) {
        synchronized (lock) {
            return ackedIds.contains(id);
        }
    }

    public boolean awaitAck(String id, long timeoutMs) {
        return await(timeoutMs, () -> isAcked(id));
    }

    public Set<String> getAckedIds() {
        synchronized (lock) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(ackedIds));
        }
    }

    // endregion

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                s.setTcpNoDelay(true);
                Conn c = new Conn(s);
                conns.add(c);
                Thread t = new Thread(c, "tcp-standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void handle(Conn c, Packet p) throws IOException {
        switch (p.type) {
            case TYPE_AUTH: {
                boolean ok;
                synchronized (lock) {
                    authContents.add(p.body);
                    ok = authAccepted && tokenOk(p.body);
                }
                if (ok) {
                    c.authContent = p.body;
                    c.send(control(TYPE_AUTH_OK, null));
                } else {
                    c.authContent = null;
                    c.send(control(TYPE_AUTH_FAIL, "auth rejected"));
                }
                break;
            }
            case TYPE_PING:
                synchronized (lock) {
                    pings++;
                }
                c.send(control(TYPE_PONG, null));
                break;
            case TYPE_PONG:
                break;
            case TYPE_ACK:
                synchronized (lock) {
                    if (p.body != null) ackedIds.add(p.body);
                }
                break;
            default:
                if (c.authContent == null) return;
                synchronized (lock) {
                    received.add(p);
                }
                if (p.confirm) c.send(control(TYPE_ACK, p.id));
        }
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /** "brand@token@uid": the token is the middle part. */
    private boolean tokenOk(String authContent) {
        if (authContent == null) return false;
        String[] parts = authContent.split("@", -1);
        if (parts.length != 3 || parts[1].isEmpty()) return false;
        return acceptedToken == null || acceptedToken.equals(parts[1]);
    }

    private static Packet control(int type, String body) {
        return new Packet(UUID.randomUUID().toString(), type, body, System.currentTimeMillis(), false);
    }

    private interface Check {
        boolean ok();
    }

    private boolean await(long timeoutMs, Check check) {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (lock) {
            while (true) {
                if (check.ok()) return true;
                long left = end - System.currentTimeMillis();
                if (left <= 0) return false;
                try {
                    lock.wait(Math.min(left, 50));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException ignored) {
        }
    }
}
