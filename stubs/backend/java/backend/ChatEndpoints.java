// Stands for the app's chat server: an XMPP server (Apache Vysper) on loopback whose users are the seeded members of
// centres with chat (user = member id, password = session token) and whose rosters hold the other such members of the
// same centre. Plain XMPP on loopback: sessions start as if TLS were done, so SASL PLAIN is offered at once.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.modules.roster.AskSubscriptionType;
import org.apache.vysper.xmpp.modules.roster.RosterItem;
import org.apache.vysper.xmpp.modules.roster.SubscriptionType;
import org.apache.vysper.xmpp.modules.roster.persistence.RosterManager;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.server.XMPPServer;

import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static backend.Backend.str;

class ChatEndpoints {
    static final int PORT = 5222;
    static final String DOMAIN = "localhost";

    static void register(Backend b) {
        try {
            MemoryStorageProviderRegistry storage = new MemoryStorageProviderRegistry();
            AccountManagement accounts = (AccountManagement) storage.retrieve(AccountManagement.class);
            RosterManager rosters = (RosterManager) storage.retrieve(RosterManager.class);
            List<JsonObject> members = new ArrayList<>();
            for (JsonElement el : b.list("socios")) {
                JsonObject s = el.getAsJsonObject();
                if ("1".equals(str(b.find("centros", "id", str(s, "idCentro")), "chat"))) members.add(s);
            }
            for (JsonObject s : members) {
                accounts.addUser(jid(s), str(s, "token"));
                for (JsonObject other : members) {
                    if (other == s || !str(other, "idCentro").equals(str(s, "idCentro"))) continue;
                    JsonObject o = other.getAsJsonObject("socio");
                    rosters.addContact(jid(s), new RosterItem(jid(other), str(o, "nombre") + " " + str(o, "apellidos"),
                            SubscriptionType.BOTH, AskSubscriptionType.NOT_SET));
                }
            }
            XMPPServer server = new XMPPServer(DOMAIN);
            server.setStorageProviderRegistry(storage);
            server.setTLSCertificateInfo((InputStream) null, "none");
            server.addEndpoint(new LoopbackEndpoint());
            server.start();
            server.getServerRuntimeContext().getServerFeatures().setStartTLSRequired(false);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static EntityImpl jid(JsonObject member) {
        return EntityImpl.parseUnchecked(str(member.getAsJsonObject("socio"), "id") + "@" + DOMAIN);
    }

    /** Vysper's TCP endpoint bound to loopback only. */
    private static class LoopbackEndpoint implements Endpoint {
        private ServerRuntimeContext context;

        @Override
        public void setServerRuntimeContext(ServerRuntimeContext context) {
            this.context = context;
        }

        @Override
        public void start() throws java.io.IOException {
            NioSocketAcceptor acceptor = new NioSocketAcceptor();
            // Vysper leaves a client's end of stream unanswered: answer it, so the client's disconnect needn't wait.
            acceptor.getFilterChain().addLast("streamEnd", new IoFilterAdapter() {
                @Override
                public void messageReceived(NextFilter next, IoSession session, Object message) throws Exception {
                    IoBuffer in = (IoBuffer) message;
                    if (new String(in.array(), in.arrayOffset() + in.position(), in.remaining(), StandardCharsets.UTF_8).contains("</stream:stream>")) {
                        session.write(IoBuffer.wrap("</stream:stream>".getBytes(StandardCharsets.UTF_8)));
                    }
                    next.messageReceived(session, message);
                }
            });
            acceptor.getFilterChain().addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
            XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter() {
                @Override
                public void sessionCreated(IoSession session) throws Exception {
                    super.sessionCreated(session);
                    ((SessionStateHolder) session.getAttribute(ATTRIBUTE_VYSPER_SESSIONSTATEHOLDER)).setState(SessionState.ENCRYPTED);
                }
            };
            handler.setServerRuntimeContext(context);
            acceptor.setHandler(handler);
            acceptor.setReuseAddress(true);
            try {
                acceptor.bind(new InetSocketAddress("127.0.0.1", PORT));
            } catch (java.io.IOException e) {
                acceptor.dispose();
                // A BindException: already served on this machine (by another class loader of this JVM, or by the command alone).
                if (!(e.getCause() instanceof BindException)) throw e;
            }
        }

        /**
         * Unlike Vysper's own TCP endpoint, whose stop unbinds and disposes its acceptor, this
         * stop does nothing, so the loopback port stays bound after the server stops.
         */
        @Override
        public void stop() {
        }
    }
}
