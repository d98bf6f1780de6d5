#!/usr/bin/env python3
"""The build's exclusion lists: build/excluded.txt, the files of src/main/java that do not compile yet, and
build/excluded-tests.txt, the tests of src/test/java that do not compile against the rest yet.

  python3 build/exclusions.py errors [FILE...]  compiles everything and prints the compiler's errors per excluded
                                             file (or per FILE given), the work list of the open issues
  python3 build/exclusions.py update          rewrites build/excluded.txt: the files left once javac has dropped
                                             every file with an error, round after round, until the rest compiles;
                                             then build/excluded-tests.txt: each test that fails to compile
Both run `mvn generate-sources` first (resources, R, AAR classes) unless --no-prepare is given.
"""
import fcntl, os, re, subprocess, sys, tempfile, collections

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = "src/main/java"
LIST = "build/excluded.txt"
TESTS = "src/test/java"
TEST_LIST = "build/excluded-tests.txt"
os.chdir(ROOT)

LOCK = "/tmp/etrade-build.lock"  # prepare rewrites target/ while another checkout of the tree may be compiling

def locked(kind):
    f = open(LOCK, "a")
    fcntl.flock(f, kind)
    return f

def prepare():
    lock = locked(fcntl.LOCK_EX)
    subprocess.run(["mvn", "-q", "-B", "generate-sources", "dependency:build-classpath",
                    "-Dmdep.outputFile=target/classpath.txt"], check=True)
    subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.includeScope=test",
                    "-Dmdep.outputFile=target/test-classpath.txt"], check=True)
    lock.close()

def sources(root=SRC):
    out = []
    for d, _, fs in os.walk(root):
        out += [os.path.relpath(os.path.join(d, f), root) for f in fs if f.endswith(".java")]
    return sorted(out)

def javac(files, out=None):
    """Compiles the given files (relative to SRC) with R and the library sources; returns {file: [error lines]}."""
    lock = locked(fcntl.LOCK_SH)
    cp = open("target/classpath.txt").read().strip() + ":target/aar-classes"
    extra = []
    for d in ("target/generated-sources/r", "target/lib-src"):
        for dd, _, fs in os.walk(d):
            extra += [os.path.join(dd, f) for f in fs if f.endswith(".java")]
    with tempfile.TemporaryDirectory() as tmp:
        out = out or tmp
        args = os.path.join(tmp, "args")
        with open(args, "w") as a:
            a.write("\n".join(os.path.join(SRC, f) for f in files))
            a.write("\n" + "\n".join(extra))
        r = subprocess.run(["javac", "-J-Xmx6g", "-nowarn", "-encoding", "UTF-8", "-proc:none", "-implicit:none",
                            "-Xmaxerrs", "1000000", "-XDshould-stop.ifError=FLOW", "-source", "17", "-target", "17",
                            "-cp", cp, "-d", os.path.join(out, "classes"), "@" + args],
                           capture_output=True, text=True)
    lock.close()
    errors = collections.OrderedDict()
    current = None
    for line in r.stderr.splitlines():
        m = re.match(r"^(\S+\.java):(\d+): error: (.*)", line)
        if m:
            path = os.path.relpath(m.group(1), SRC) if m.group(1).startswith(SRC) else m.group(1)
            current = errors.setdefault(path, [])
            current.append(f"{m.group(2)}: {m.group(3)}")
        elif current is not None and line.startswith(("  symbol:", "  location:")):
            current[-1] += " (" + line.strip() + ")"
    if r.returncode != 0 and not errors:
        sys.exit(r.stderr)
    return errors

def failing_tests(keep):
    """The tests that do not compile against the kept files (each test alone, with the stubs and test helpers)."""
    bad = []
    with tempfile.TemporaryDirectory() as out:
        javac(keep, out)
        cp = ":".join([os.path.join(out, "classes"), "target/aar-classes",
                       open("target/test-classpath.txt").read().strip()])
        for t in sources(TESTS):
            r = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-proc:none", "-cp", cp,
                                "-sourcepath", TESTS + ":stubs/java", "-d", os.path.join(out, "t"),
                                os.path.join(TESTS, t)], capture_output=True, text=True)
            if r.returncode != 0:
                bad.append(t)
    return bad

def write(path, head, names):
    with open(path, "w") as f:
        f.write(head + "\n" + "".join(n + "\n" for n in names))

def main():
    note = "/tmp/team/LEAD-NOTE.txt"
    if os.path.exists(note):
        print(open(note).read(), file=sys.stderr)
    argv = [a for a in sys.argv[1:] if a != "--no-prepare"]
    if "--no-prepare" not in sys.argv:
        prepare()
    mode = argv[0] if argv else "errors"
    if mode == "update":
        keep = sources()
        while True:
            errors = javac(keep)
            bad = [f for f in errors if not f.startswith("target/")]
            if not bad:
                break
            print(f"{len(keep)} files: {len(bad)} with errors", file=sys.stderr)
            keep = [f for f in keep if f not in errors]
        excluded = sorted(set(sources()) - set(keep))
        write(LIST, "# Files of src/main/java that do not compile yet (python3 build/exclusions.py errors lists why).",
              excluded)
        tests = failing_tests(keep)
        write(TEST_LIST, "# Tests of src/test/java that do not compile yet against the files that do.", tests)
        print(f"{len(keep)} files compile, {len(excluded)} excluded; {len(tests)} tests excluded")
    else:
        wanted = set(argv[1:]) or {l.strip() for l in open(LIST) if l.strip() and not l.startswith("#")}
        errors = javac(sources())
        for f, errs in errors.items():
            if f in wanted or any(f.endswith(w) for w in wanted):
                print(f"== {f}")
                for e in errs:
                    print("   " + e)

main()
