#!/usr/bin/env python3
"""Brings files into the build: takes them off left-out.txt, compiles, and puts back those with errors, until the
build compiles.

  python3 tools/left-out.py [PATH ...]    # default: every file on the list

With --init it first writes a list of every source file that had errors in the last tools/compile-all.py run; with
--fix it brings nothing in and only puts back what fails (after a merge). The errors of the files put back are in
app/target/left-out-errors.txt.
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "left-out.txt")
ERR = re.compile(r"^\[ERROR\] (?:file://)?/\S+?/build-src/(\S+?\.(?:kt|java))[:\[]")

def read():
    return [l.strip() for l in open(LIST) if l.strip()] if os.path.exists(LIST) else []

def write(paths):
    with open(LIST, "w") as f:
        f.writelines(p + "\n" for p in sorted(set(paths)))

def compile_errors():
    run = subprocess.run(["mvn", "-o", "-B", "compile"], cwd=os.path.join(ROOT, "app"), capture_output=True, text=True)
    bad = {m.group(1) for m in map(ERR.match, run.stdout.splitlines()) if m}
    with open(os.path.join(ROOT, "app", "target", "left-out-errors.txt"), "a") as log:
        log.writelines(l + "\n" for l in run.stdout.splitlines() if ERR.match(l))
    if run.returncode and not bad:
        sys.exit(run.stdout[-3000:])
    return bad

def main(argv):
    if "--init" in argv:
        logs = [os.path.join(ROOT, "app", "target-all", n) for n in ("kotlin.log", "javac.log")]
        write(m.group(1) for log in logs if os.path.exists(log) for m in map(ERR.match, open(log, errors="replace")) if m)
    os.makedirs(os.path.join(ROOT, "app", "target"), exist_ok=True)
    listed = read()
    wanted = set() if "--init" in argv or "--fix" in argv else set(argv) if argv else set(listed)
    write(p for p in listed if p not in wanted)
    back = set()
    open(os.path.join(ROOT, "app", "target", "left-out-errors.txt"), "w").close()
    while True:
        bad = compile_errors()
        if not bad:
            break
        back |= bad
        write(read() + sorted(bad))
        print("%d files back on the list" % len(back), flush=True)
    print("brought in: %d; still left out: %d" % (len(wanted - back), len(read())))

if __name__ == "__main__":
    main(sys.argv[1:])
