#!/usr/bin/env python3
"""Compiles every source file, left-out list or not, and prints the errors grouped by part (../shared/parts.tsv).

  python3 tools/compile-all.py [--part NAME] [--files] [--no-build]

The build goes to app/target-all: kotlinc first over all files; then javac over all .java files, with the Kotlin classes
of the last ordinary build (app/target/classes) on its class path. --part prints only that part's errors, --files only
the files with errors, --no-build reads the logs of the last run.
"""
import fnmatch, os, re, shutil, subprocess, sys
from collections import defaultdict

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
APP = os.path.join(ROOT, "app")
ALL = os.path.join(APP, "target-all")
COMMON = subprocess.run(["git", "rev-parse", "--path-format=absolute", "--git-common-dir"], cwd=ROOT, capture_output=True, text=True).stdout.strip()
PARTS = next(p for p in (os.path.join(ROOT, "..", "shared", "parts.tsv"), os.path.join(os.path.dirname(COMMON), "..", "shared", "parts.tsv"))
             if os.path.exists(p))
ERR = re.compile(r"^\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java))(?::(\d+):(\d+)|:\[(\d+),(\d+)\])? ?(.*)$")

def mvn(log, *profiles):
    with open(log, "w") as out:
        subprocess.run(["mvn", "-o", "-B", "compile", "-P" + ",".join(profiles)], cwd=APP, stdout=out, stderr=subprocess.STDOUT)

def build():
    os.makedirs(ALL, exist_ok=True)
    open(os.path.join(ALL, "none.txt"), "w").close()
    mvn(os.path.join(ALL, "kotlin.log"), "all")
    if os.path.isdir(os.path.join(APP, "target", "classes")):
        shutil.rmtree(os.path.join(ALL, "classes"), ignore_errors=True)
        shutil.copytree(os.path.join(APP, "target", "classes"), os.path.join(ALL, "classes"))
    mvn(os.path.join(ALL, "javac.log"), "all", "javac-only")

def parts():
    rows = []
    for line in open(PARTS):
        f = line.rstrip("\n").split("\t")
        if len(f) >= 2 and f[0].startswith("src/"):
            rows.append((f[0], f[1]))
    return rows

def part_of(path, rows):
    folder = os.path.dirname(path)
    for pattern, part in rows:
        if folder == pattern or "[" in pattern and fnmatch.fnmatchcase(path.upper(), pattern.upper()):
            return part
    return "stubs" if path.startswith("stubs/") else "other"

def errors():
    found = defaultdict(list)
    for name in ("kotlin.log", "javac.log"):
        log = os.path.join(ALL, name)
        if not os.path.exists(log):
            continue
        for line in open(log, errors="replace"):
            m = ERR.match(line.rstrip("\n"))
            if not m:
                continue
            path = m.group(1).split("/build-src/", 1)[-1]
            if name == "javac.log" and path.endswith(".kt"):
                continue
            where = m.group(2) or m.group(4) or "?"
            found[path].append("%s: %s" % (where, m.group(6).strip()))
    return found

def main(argv):
    if "--no-build" not in argv:
        build()
    only = argv[argv.index("--part") + 1] if "--part" in argv else None
    rows = parts()
    by_part = defaultdict(dict)
    for path, errs in errors().items():
        by_part[part_of(path, rows)][path] = errs
    for part in sorted(by_part):
        if only and part != only:
            continue
        files = by_part[part]
        print("== %s: %d files, %d errors" % (part, len(files), sum(len(e) for e in files.values())))
        for path in sorted(files):
            if "--files" in argv:
                print(path)
                continue
            print("  " + path)
            for e in sorted(set(files[path]), key=lambda e: files[path].index(e)):
                print("    " + e)

if __name__ == "__main__":
    main(sys.argv[1:])
