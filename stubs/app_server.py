#!/usr/bin/env python3
"""Stand-in for the app server (<server>/Apps123/*.action), which can't be had here.

It answers the endpoints the app calls from its own data file, data.json, beside this script.
Every reply is computed from the request: the tab's record by its id, page `current` of a fixed
page size with the real total `count`, a category's items by categoryId, a detail by tabContentId,
and the version status by comparing the request's `version` with the latest one. Replies are
JSONP: `<jsoncallback>(<json>)`. A request that carries an `appId` other than the stub's own gets
the session-timeout answer. Picture, website and download addresses are built from the request's
Host header, and /pictures/<name>.png is answered with a plain one-colour PNG.

Start: python3 stubs/app_server.py [port]    (default 18123, binds 127.0.0.1; runs until killed)
"""

import hashlib
import json
import os
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"),
                      encoding="utf-8"))

# Record fields that hold a picture name, a website name or a download file name.
PICTURE_KEYS = (["pic%d" % i for i in range(1, 9)] + ["largePic%d" % i for i in range(1, 9)]
                + ["picture1", "sharePic", "imageUrl", "logo", "platformIcon"])
SITE_KEYS = ["webSite", "URL"]

def with_addresses(value, host):
    """A copy of a record with picture and website names turned into addresses on this host."""
    if isinstance(value, list):
        return [with_addresses(v, host) for v in value]
    if not isinstance(value, dict):
        return value
    out = {}
    for key, v in value.items():
        if key in PICTURE_KEYS and v:
            v = "http://%s/pictures/%s.png" % (host, v)
        elif key in SITE_KEYS and v:
            v = "http://%s/site/%s.html" % (host, v)
        else:
            v = with_addresses(v, host)
        out[key] = v
    return out


def page_of(items, current):
    size = DATA["pageSize"]
    start = (current - 1) * size
    return {"count": len(items), "current": current, "pageInfolist": items[start:start + size]}


def int_param(params, name):
    try:
        return max(1, int(params.get(name, "1")))
    except ValueError:
        return 1


def version_tuple(text):
    parts = []
    for part in text.split("."):
        digits = "".join(c for c in part if c.isdigit())
        parts.append(int(digits) if digits else 0)
    while parts and parts[-1] == 0:
        parts.pop()
    return tuple(parts)


def find_article(content_id):
    for items in DATA["photoInfoTabs"].values():
        for item in items:
            if item["id"] == content_id:
                return item
    for categories in DATA["categoryTabs"].values():
        for category in categories:
            for item in category["items"]:
                if item["id"] == content_id:
                    return item
    return None


# One function per endpoint: (request parameters, host) -> the JSON value of the reply.

def get_home_page(p, host):
    # An unknown tab gets {}: the app finds no pictures and shows its theme image.
    return DATA["homePages"].get(p.get("customizetabId"), {})


def get_about_merchant(p, host):
    # An unknown tab gets null, which is no JSON object to the app: it shows "content empty".
    return DATA["aboutMerchant"].get(p.get("customizetabId"))


def get_photo_info_tab_list(p, host):
    # An unknown tab (or category, below) gets an empty page with count 0: the app shows "no data".
    return page_of(DATA["photoInfoTabs"].get(p.get("customizeTabId"), []), int_param(p, "current"))


def get_photo_info_tab(p, host):
    # An unknown id gets null, as above: the detail page shows "no data".
    return find_article(p.get("tabContentId"))


def get_photo_info_tab_category(p, host):
    return [{"code": c["code"], "itemName": c["itemName"]}
            for c in DATA["categoryTabs"].get(p.get("customizeTabId"), [])]


def get_photo_info_tab_from_l2_to_l1(p, host):
    items = []
    for category in DATA["categoryTabs"].get(p.get("customizeTabId"), []):
        if category["code"] == p.get("categoryId"):
            items = category["items"]
    return page_of(items, int_param(p, "current"))


def check_app_version(p, host):
    v = DATA["version"]
    newer = version_tuple(v["latest"]) > version_tuple(p.get("version", ""))
    return {"status": 1 if newer else 0, "version": v["latest"],
            "downloadPath": "http://%s/download/%s" % (host, v["downloadFile"]),
            "upgradeMsg": v["upgradeMsg"]}


def get_flexi_form(p, host):
    return DATA["flexiForms"].get(p.get("customizeTabId"), [])


def get_message_list(p, host):
    return DATA["messages"].get(p.get("customizeTabId"), [])


ENDPOINTS = {
    "tabs_getHomePage": get_home_page,
    "tabs_getAboutMerchant": get_about_merchant,
    "tabs_getPhotoInfoTabList": get_photo_info_tab_list,
    "tabs_getPhotoInfoTab": get_photo_info_tab,
    "tabs_getPhotoInfoTabCategory": get_photo_info_tab_category,
    "tabs_getPhotoInfoTabFromL2ToL1": get_photo_info_tab_from_l2_to_l1,
    "tabs_checkAppVersion": check_app_version,
    "tabs_getFlexiForm": get_flexi_form,
    "tabs_getMessageList": get_message_list,
}


def png(name, width=320, height=200):
    """A plain PNG of one colour derived from the name."""
    r, g, b = hashlib.md5(name.encode("utf-8")).digest()[:3]
    row = b"\x00" + bytes((r, g, b)) * width
    raw = zlib.compress(row * height, 9)

    def chunk(kind, body):
        return (struct.pack(">I", len(body)) + kind + body
                + struct.pack(">I", zlib.crc32(kind + body) & 0xffffffff))

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", raw) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):

    def do_GET(self):
        self.answer(b"")

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        self.answer(self.rfile.read(length))

    def answer(self, body):
        url = urlsplit(self.path)
        path = url.path
        host = self.headers.get("Host") or "%s:%d" % self.server.server_address[:2]
        if path.startswith("/pictures/") and path.endswith(".png"):
            return self.send(200, "image/png", png(path[len("/pictures/"):-len(".png")]))
        if path.startswith("/site/") and path.endswith(".html"):
            name = path[len("/site/"):-len(".html")]
            page = "<html><body><h1>%s</h1></body></html>" % name
            return self.send(200, "text/html; charset=UTF-8", page.encode("utf-8"))
        if path.startswith("/download/"):
            return self.send(200, "application/vnd.android.package-archive", b"stub package")
        endpoint = path[len("/Apps123/"):-len(".action")] if (
            path.startswith("/Apps123/") and path.endswith(".action")) else None
        if endpoint not in ENDPOINTS:
            return self.send(404, "text/plain; charset=UTF-8", b"not found")

        params = {}
        for source in (url.query, body.decode("utf-8")):
            for key, values in parse_qs(source, keep_blank_values=True).items():
                params[key] = values[0]
        if "appId" in params and params["appId"] != DATA["appId"]:
            reply = {"isTimeout": 1, "reason": "登录已超时，请重新打开应用。"}
        else:
            reply = with_addresses(ENDPOINTS[endpoint](params, host), host)
        text = json.dumps(reply, separators=(",", ":"))  # ASCII only: safe in any decoder
        callback = params.get("jsoncallback")
        if callback:
            text = "%s(%s)" % (callback, text)
        self.send(200, "text/html; charset=UTF-8", text.encode("utf-8"))

    def send(self, status, content_type, data):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18123
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("app server stub on http://127.0.0.1:%d/Apps123/" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    server.server_close()


if __name__ == "__main__":
    main()
