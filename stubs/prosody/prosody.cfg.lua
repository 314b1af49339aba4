-- Stand-in XMPP host for the app's chat: Debian's prosody on this machine, domain im.example.
-- start.sh runs it with PROSODY_RUN (pid, data and log directory) and PROSODY_PORT set.
local run = ENV_PROSODY_RUN or "/tmp/prosody-im"

run_as_root = true
certificates = run
pidfile = run .. "/prosody.pid"
data_path = run .. "/data"
log = { info = run .. "/prosody.log" }

interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_PROSODY_PORT or "5222") }
modules_disabled = { "s2s" }

-- plain login without TLS is allowed: the host listens on loopback only
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"

modules_enabled = { "roster", "saslauth", "disco", "vcard", "ping", "offline", "posix" }

VirtualHost "im.example"
