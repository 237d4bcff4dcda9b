#!/usr/bin/env python3
"""Source side of the Maven build: which first-commit files are compiled.

src/main/java holds every file of the first commit; `excluded-sources.txt` (one path a line,
relative to src/main/java, `#` comments; a line ending in `/` names a whole folder) lists those
that are not in the build yet. This step mirrors the rest into target/app-src as hard links, so
that kotlinc, javac and KSP all read the same set.

Usage: python3 tools/sources.py BASEDIR
"""
import os, shutil, sys

basedir = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
src = os.path.join(basedir, 'src', 'main', 'java')
out = os.path.join(basedir, 'target', 'app-src')


def excluded():
    files, folders = set(), []
    with open(os.path.join(basedir, 'excluded-sources.txt')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line.endswith('/'):
                folders.append(line)
            elif line:
                files.add(line)
    return files, folders


def main():
    files, folders = excluded()
    shutil.rmtree(out, ignore_errors=True)
    kept = 0
    for root, _, names in os.walk(src):
        for n in names:
            rel = os.path.relpath(os.path.join(root, n), src)
            if rel in files or any(rel.startswith(d) for d in folders):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.link(os.path.join(root, n), dest)
            kept += 1
    os.makedirs(out, exist_ok=True)
    print('[sources] %d files in the build, %d files and %d folders excluded' % (kept, len(files), len(folders)))


if __name__ == '__main__':
    main()
