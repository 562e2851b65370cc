#!/usr/bin/env python3
"""Stand-in for the Odoo server that the app syncs with; no real Odoo server can be had here.

A small Odoo JSON-RPC server (POST /jsonrpc, service "object", method "execute_kw": search_read,
create and write) on 127.0.0.1 and the port it is given, with its records kept in memory and
loaded from a seed file (seed.json beside it, or the second argument). Each call is checked
against the seed's database and the id and password of a res.users record.

    python3 stubs/odoo_server.py 8069 [seed.json]
"""
import datetime
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


class OdooError(Exception):
    def __init__(self, name, message):
        super().__init__(message)
        self.name = name


class Store:
    def __init__(self, seed):
        self.database = seed["database"]
        # relations[model][field] = the model that a many-to-one field points at
        self.relations = seed["relations"]
        self.records = {}
        now = self.now()
        for model, records in seed["records"].items():
            self.records[model] = {}
            for record in records:
                record.setdefault("create_date", now)
                record.setdefault("write_date", record["create_date"])
                self.records[model][record["id"]] = record

    @staticmethod
    def now():
        return datetime.datetime.utcnow().strftime("%Y-%m-%d %H:%M:%S")

    def check_login(self, database, uid, password):
        user = self.records.get("res.users", {}).get(uid)
        if database != self.database or user is None or user.get("password") != password:
            raise OdooError("odoo.exceptions.AccessDenied", "Access Denied")

    def leaf(self, record, condition):
        field, operator, value = condition
        stored = record.get(field, False)
        if operator == "=":
            return stored == value
        if operator == "!=":
            return stored != value
        if operator == "in":
            return stored in value
        if operator == "not in":
            return stored not in value
        if stored is False or stored is None:
            return False
        if operator == "<":
            return stored < value
        if operator == "<=":
            return stored <= value
        if operator == ">":
            return stored > value
        if operator == ">=":
            return stored >= value
        raise OdooError("builtins.ValueError", "Invalid domain operator %r" % operator)

    def matches(self, record, domain):
        # Prefix notation read from the end: operators take their operands off the stack.
        stack = []
        for term in reversed(domain):
            if term == "|":
                stack.append(stack.pop() | stack.pop())
            elif term == "&":
                stack.append(stack.pop() & stack.pop())
            elif term == "!":
                stack.append(not stack.pop())
            else:
                stack.append(self.leaf(record, term))
        return all(stack)

    def read(self, model, record, fields):
        result = {"id": record["id"]}
        for field in fields:
            value = record.get(field, False)
            comodel = self.relations.get(model, {}).get(field)
            if comodel and value:
                value = [value, self.records.get(comodel, {}).get(value, {}).get("name", "")]
            result[field] = value
        return result

    def table(self, model):
        return self.records.setdefault(model, {})

    def execute(self, model, method, args, kwargs):
        if method == "search_read":
            domain = args[0] if args else kwargs.get("domain", [])
            fields = kwargs.get("fields", [])
            return [self.read(model, record, fields) for record in self.table(model).values()
                    if self.matches(record, domain)]
        if method == "create":
            records = self.table(model)
            values = dict(args[0])
            values["id"] = max(records, default=0) + 1
            values["create_date"] = values["write_date"] = self.now()
            records[values["id"]] = values
            return values["id"]
        if method == "write":
            ids, values = args
            for record_id in ids:
                if record_id not in self.table(model):
                    raise OdooError("odoo.exceptions.MissingError", "Record %s(%s) does not exist" % (model, record_id))
                self.table(model)[record_id].update(values, write_date=self.now())
            return True
        raise OdooError("builtins.AttributeError", "Method %r is not served here" % method)


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        request = json.loads(self.rfile.read(int(self.headers["Content-Length"])))
        params = request.get("params", {})
        try:
            if self.path != "/jsonrpc" or params.get("service") != "object" or params.get("method") != "execute_kw":
                raise OdooError("builtins.NotImplementedError", "Only object.execute_kw is served")
            database, uid, password, model, method = params["args"][:5]
            args = params["args"][5] if len(params["args"]) > 5 else []
            kwargs = params["args"][6] if len(params["args"]) > 6 else {}
            with self.server.lock:
                self.server.store.check_login(database, uid, password)
                response = {"result": self.server.store.execute(model, method, args, kwargs)}
        except OdooError as e:
            response = {"error": {"code": 200, "message": "Odoo Server Error",
                                  "data": {"name": e.name, "message": str(e)}}}
        body = json.dumps(dict(response, jsonrpc="2.0", id=request.get("id"))).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, format, *args):
        pass


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8069
    seed = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json")
    with open(seed) as f:
        store = Store(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.store, server.lock = store, threading.Lock()
    print("Odoo stand-in serving database %r on http://127.0.0.1:%d" % (store.database, port), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
