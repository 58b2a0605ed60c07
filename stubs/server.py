#!/usr/bin/env python3
"""Stand-in for the inspection server the app calls at http://api.example:9158/.

It answers the app's API from the data files beside it and keeps what is uploaded:
  GET  /project/list                 the projects of data/projects.json
  GET  /turbine/list?projectId=ID    the turbines of data/turbines.json of that project
  POST /image/upload, /audio/upload, /video/upload
                                     multipart form: the file part "file" is stored in the
                                     uploads folder, and a record of it and of the other form
                                     values is added to uploads/uploads.jsonl
  GET  /uploads/list                 every record so far, to see what arrived
Every answer is the app's ApiResponse JSON: {"code": ..., "msg": ..., "data": ...}.

Usage: python3 stubs/server.py [uploads folder, default stubs/uploads]
"""
import json
import os
import sys
import threading
import time
from email.parser import Parser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
PORT = 9158
UPLOADS = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, "uploads"))
LOG = os.path.join(UPLOADS, "uploads.jsonl")
KINDS = {"/image/upload": "image", "/audio/upload": "audio", "/video/upload": "video"}
lock = threading.Lock()


def load(name):
    with open(os.path.join(HERE, "data", name), encoding="utf-8") as f:
        return json.load(f)


def parse_multipart(body, boundary):
    """Returns ({name: text}, [(name, filename, bytes)]) of a multipart/form-data body."""
    fields, files = {}, []
    for part in body.split(b"--" + boundary.encode())[1:-1]:
        head, _, content = part[2:-2].partition(b"\r\n\r\n")
        headers = Parser().parsestr(head.decode("utf-8"))
        name = headers.get_param("name", header="content-disposition")
        filename = headers.get_param("filename", header="content-disposition")
        if filename is None:
            fields[name] = content.decode("utf-8")
        else:
            files.append((name, filename, content))
    return fields, files


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, msg, data=None):
        body = json.dumps({"code": status, "msg": msg, "data": data}, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        if url.path == "/project/list":
            self.answer(200, "success", load("projects.json"))
        elif url.path == "/turbine/list":
            project = query.get("projectId", [None])[0]
            self.answer(200, "success", [t for t in load("turbines.json") if t["projectId"] == project])
        elif url.path == "/uploads/list":
            with lock:
                records = [json.loads(line) for line in open(LOG, encoding="utf-8")] if os.path.exists(LOG) else []
            self.answer(200, "success", records)
        else:
            self.answer(404, "not found")

    def do_POST(self):
        kind = KINDS.get(urlparse(self.path).path)
        if kind is None:
            self.answer(404, "not found")
            return
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        boundary = self.headers.get_param("boundary")
        if boundary is None:
            self.answer(400, "multipart form expected")
            return
        fields, files = parse_multipart(body, boundary)
        uploaded = [f for f in files if f[0] == "file"]
        if not uploaded:
            self.answer(400, "file missing")
            return
        _, filename, content = uploaded[0]
        stored = "%d-%s" % (time.time_ns(), os.path.basename(filename))
        with lock:
            with open(os.path.join(UPLOADS, stored), "wb") as f:
                f.write(content)
            record = {"kind": kind, "filename": filename, "stored": stored, "size": len(content), "fields": fields}
            with open(LOG, "a", encoding="utf-8") as log:
                log.write(json.dumps(record, ensure_ascii=False) + "\n")
        self.answer(200, "success", record)

    def log_message(self, format, *args):
        sys.stderr.write("stub server: %s\n" % (format % args))


if __name__ == "__main__":
    os.makedirs(UPLOADS, exist_ok=True)
    server = ThreadingHTTPServer(("127.0.0.1", PORT), Handler)
    print("stand-in server on http://127.0.0.1:%d/, uploads in %s" % (PORT, UPLOADS), flush=True)
    server.serve_forever()
