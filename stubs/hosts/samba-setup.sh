# Stand-in for the cash-desk PC's shared folder \\<desk>\FTP (s_ftpauto in SMB mode): a real Samba server on 127.0.0.1. Run as root: bash samba-setup.sh
#
# s_ftpauto reaches smb://<main._percorsoftp>/FTP/ with no user in the URL, so jcifs logs in as its default
# user GUEST with an empty password: the share takes guests ("map to guest = Bad User"). jcifs 1.3.17 speaks
# SMB1 only, hence "server min protocol = NT1" and "ntlm auth = yes". Folders under the share, as the code
# names them: RX (orders, messages, corrections, customers, commands from the app), Scontrini (bills), Lock
# (order locks), Log (the app's daily FTP_LOG), TX (orders, messages, row deletions, closings for the app;
# TX/<terminal> when main._gestionepiudispositivi).
# Settings (environment): SHARE_DIR (default /srv/cashdesk), SMB_PORT (default 445; jcifs then needs
# smb://127.0.0.1:<port>/FTP/), SAMBA_DIR (Samba's own state, default /var/lib/cashdesk-samba).
# Idempotent: installs samba with apt only when smbd is missing, (re)starts smbd only when it is not running
# or its configuration changed. Prints the share's local folder on the last line.
set -euo pipefail

SHARE_DIR=${SHARE_DIR:-/srv/cashdesk}
SMB_PORT=${SMB_PORT:-445}
SAMBA_DIR=${SAMBA_DIR:-/var/lib/cashdesk-samba}
CONF=$SAMBA_DIR/smb.conf

if [ "$(id -u)" != 0 ]; then
	echo "samba-setup.sh: run as root" >&2
	exit 1
fi

if ! command -v smbd >/dev/null 2>&1 && [ ! -x /usr/sbin/smbd ]; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends samba
fi
SMBD=$(command -v smbd || echo /usr/sbin/smbd)

mkdir -p "$SHARE_DIR"/FTP/RX "$SHARE_DIR"/FTP/TX "$SHARE_DIR"/FTP/Scontrini "$SHARE_DIR"/FTP/Lock "$SHARE_DIR"/FTP/Log
chmod -R a+rwX "$SHARE_DIR"/FTP
mkdir -p "$SAMBA_DIR"/run "$SAMBA_DIR"/lock "$SAMBA_DIR"/state "$SAMBA_DIR"/cache "$SAMBA_DIR"/private "$SAMBA_DIR"/log
chmod 700 "$SAMBA_DIR"/private

NEW=$(cat <<EOF
[global]
	server role = standalone server
	workgroup = WORKGROUP
	interfaces = 127.0.0.1
	bind interfaces only = yes
	smb ports = $SMB_PORT
	disable netbios = yes
	server min protocol = NT1
	ntlm auth = yes
	map to guest = Bad User
	guest account = nobody
	restrict anonymous = 0
	passdb backend = tdbsam:$SAMBA_DIR/private/passdb.tdb
	private dir = $SAMBA_DIR/private
	lock directory = $SAMBA_DIR/lock
	state directory = $SAMBA_DIR/state
	cache directory = $SAMBA_DIR/cache
	pid directory = $SAMBA_DIR/run
	log file = $SAMBA_DIR/log/smbd.log
	max log size = 1000
	load printers = no
	printing = bsd
	printcap name = /dev/null
	disable spoolss = yes

[FTP]
	path = $SHARE_DIR/FTP
	read only = no
	guest ok = yes
	guest only = yes
	create mask = 0666
	force create mode = 0666
	directory mask = 0777
	force directory mode = 0777
EOF
)

pid_of_ours() {
	local f
	for f in "$SAMBA_DIR"/run/smbd*.pid; do
		[ -f "$f" ] || continue
		local p
		p=$(cat "$f")
		if [ -n "$p" ] && kill -0 "$p" 2>/dev/null; then
			echo "$p"
			return
		fi
	done
}

PID=$(pid_of_ours)
if [ -n "$PID" ] && [ -f "$CONF" ] && [ "$(cat "$CONF")" = "$NEW" ]; then
	echo "smbd already running (pid $PID) on 127.0.0.1:$SMB_PORT"
else
	if [ -n "$PID" ]; then
		kill "$PID"
		for _ in $(seq 50); do kill -0 "$PID" 2>/dev/null || break; sleep 0.1; done
	fi
	if (exec 3<>/dev/tcp/127.0.0.1/"$SMB_PORT") 2>/dev/null; then
		echo "samba-setup.sh: port $SMB_PORT on 127.0.0.1 is taken by another program; set SMB_PORT" >&2
		exit 1
	fi
	printf '%s\n' "$NEW" > "$CONF"
	"$SMBD" -D -s "$CONF"
	for _ in $(seq 100); do
		(exec 3<>/dev/tcp/127.0.0.1/"$SMB_PORT") 2>/dev/null && break
		sleep 0.1
	done
	if ! (exec 3<>/dev/tcp/127.0.0.1/"$SMB_PORT") 2>/dev/null; then
		echo "samba-setup.sh: smbd did not start, see $SAMBA_DIR/log/smbd.log" >&2
		exit 1
	fi
	echo "smbd started (pid $(pid_of_ours)) on 127.0.0.1:$SMB_PORT"
fi
echo "$SHARE_DIR/FTP"
