#!/bin/sh
# Stand-in for the compile script of the SDK root that the calling service prepares.
# Usage: compile.sh <root> <jarName>. Compiles every .java under <root>/src against
# <root>/dest/libs/*.jar into <root>/dest/classes and jars them into <root>/dest/<jarName>.jar.
set -e
root=${1%/}
dest=$root/dest
rm -rf "$dest/classes" "$dest"/*.jar
mkdir -p "$dest/classes" "$dest/libs"
javac -encoding UTF-8 -nowarn -cp "$dest/libs/*" -d "$dest/classes" $(find "$root/src" -name '*.java')
jar cf "$dest/$2.jar" -C "$dest/classes" .
